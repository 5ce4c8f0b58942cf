/*
 * Stand-in for TalkingData game analytics (com.tendcloud.tenddata), which no registry serves:
 * just the members the library calls. It keeps the account and records every event it is given
 * in TalkingDataGA.EVENTS, in place of sending them.
 */
package com.tendcloud.tenddata;

public class TDGAItem {

    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        TalkingDataGA.record("onPurchase", "item", item, "itemNumber", itemNumber, "price", priceInVirtualCurrency);
    }

    public static void onUse(String item, int itemNumber) {
        TalkingDataGA.record("onUse", "item", item, "itemNumber", itemNumber);
    }
}
