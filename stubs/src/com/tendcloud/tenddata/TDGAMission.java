/*
 * Stand-in for TalkingData game analytics (com.tendcloud.tenddata), which no registry serves:
 * just the members the library calls. It keeps the account and records every event it is given
 * in TalkingDataGA.EVENTS, in place of sending them.
 */
package com.tendcloud.tenddata;

public class TDGAMission {

    public static void onBegin(String missionId) {
        TalkingDataGA.record("onBegin", "missionId", missionId);
    }

    public static void onCompleted(String missionId) {
        TalkingDataGA.record("onCompleted", "missionId", missionId);
    }

    public static void onFailed(String missionId, String cause) {
        TalkingDataGA.record("onFailed", "missionId", missionId, "cause", cause);
    }
}
