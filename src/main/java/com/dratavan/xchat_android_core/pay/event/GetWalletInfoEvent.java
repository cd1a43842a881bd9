package com.dratavan.xchat_android_core.pay.event;

/**
 * The signed-in user's wallet has been fetched.
 */
public class GetWalletInfoEvent {
}
