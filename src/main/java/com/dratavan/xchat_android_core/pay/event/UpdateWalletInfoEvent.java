package com.dratavan.xchat_android_core.pay.event;

/**
 * The cached wallet has changed.
 */
public class UpdateWalletInfoEvent {
}
