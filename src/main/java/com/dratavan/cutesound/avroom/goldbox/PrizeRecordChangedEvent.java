/*
 * An empty marker event; on receiving one, PrizeRecordFragment reloads its first page.
 */
package com.dratavan.cutesound.avroom.goldbox;

public class PrizeRecordChangedEvent {

}
