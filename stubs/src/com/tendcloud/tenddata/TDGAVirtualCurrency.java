/*
 * Stand-in for TalkingData game analytics (com.tendcloud.tenddata), which no registry serves:
 * just the members the library calls. It keeps the account and records every event it is given
 * in TalkingDataGA.EVENTS, in place of sending them.
 */
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency {

    public static void onReward(double virtualCurrencyAmount, String reason) {
        TalkingDataGA.record("onReward", "amount", virtualCurrencyAmount, "reason", reason);
    }
}
