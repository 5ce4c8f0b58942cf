/*
 * Wraps TalkingData game analytics. The caller sets appKey and channel through chained setters and
 * then calls build(), which initialises the SDK with the context held by OpenApi. After that, the
 * account, level, currency, item, mission and event methods pass their data straight to the
 * matching TalkingData static calls. isBuild() looks only at appKey, so it can return true before
 * build() has run.
 */
package com.melvilia.game.library.sdk.talkingdata;

import android.content.Context;
import android.text.TextUtils;

import com.melvilia.game.library.sdk.OpenApi;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class TalkingDataApi {
    private String appKey;
    private String channel;

    public TalkingDataApi setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public TalkingDataApi setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public void build() {
        Context context = OpenApi.getInstance().getContext();
        TalkingDataGA.init(context, appKey, channel);
    }

    /**
     * Returns true for any appKey with a non-blank character. For example, "  " gives false and
     * "abc" gives true, whether or not build() has been called.
     */
    public boolean isBuild() {
        return appKey != null && appKey.trim().length() != 0;
    }

    /**
     * Reads the account fields from a JSON string. optString returns "" for a missing key and
     * optInt returns 0, so absent fields become empty or zero rather than failing. If the JSON
     * does not parse, the exception is printed and no account is set.
     */
    public void setAccount(Context context, String accountInfoJson) {
        try {
            JSONObject accountInfoJSON = new JSONObject(accountInfoJson);
            String uid = accountInfoJSON.optString("uid");
            String nickname = accountInfoJSON.optString("username");
            int loginType = accountInfoJSON.optInt("loginType");
            int sex = accountInfoJSON.optInt("gender");
            int age = accountInfoJSON.optInt("age");
            TDGAAccount account = TDGAAccount.setAccount(uid);
            // Maps loginType as 0 to anonymous, 1 to QQ and 2 to WeChat. Any other value leaves
            // the account type unset.
            if (loginType == 0) {
                account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
            } else if (loginType == 1) {
                account.setAccountType(TDGAAccount.AccountType.QQ);
            } else if (loginType == 2) {
                account.setAccountType(TDGAAccount.AccountType.WEIXIN);
            }
            account.setAccountName(nickname);
            // A missing "gender" key reads as 0, so it records FEMALE. Every non-zero value
            // records MALE.
            if (sex == 0) {
                account.setGender(TDGAAccount.Gender.FEMALE);
            } else {
                account.setGender(TDGAAccount.Gender.MALE);
            }
            account.setAge(age);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLevel(Context context, int level) {
        // Sets the level on the account that TalkingData returns for this context, not on one made
        // by setAccount here.
        TDGAAccount account = TDGAAccount.getTDGAccount(context);
        account.setLevel(level);
    }

    public void onReward(double virtualCurrencyAmount, String reason) {
        TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
    }

    public void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
    }

    public void onUse(String item, int itemNumber) {
        TDGAItem.onUse(item, itemNumber);
    }

    public void onBegin(String missionId) {
        TDGAMission.onBegin(missionId);
    }

    public void onCompleted(String missionId) {
        TDGAMission.onCompleted(missionId);
    }

    public void onFailed(String missionId, String cause) {
        TDGAMission.onFailed(missionId, cause);
    }

    /**
     * Copies each top-level key of the JSON into a map and sends it with the event. For example,
     * {"a":1,"b":"x"} becomes the map {a=1, b="x"}, and a nested object is passed as the
     * JSONObject that opt returns. A null or empty json sends the event with no parameters. A JSON
     * string that does not parse is printed and no event is sent.
     */
    public void onEvent(String eventId, String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                Map<String, Object> map = new HashMap<>();
                Iterator<String> stringIterator = jsonObject.keys();
                while (stringIterator.hasNext()) {
                    String key = stringIterator.next();
                    map.put(key, jsonObject.opt(key));
                }
                TalkingDataGA.onEvent(eventId, map);
            } else {
                TalkingDataGA.onEvent(eventId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
