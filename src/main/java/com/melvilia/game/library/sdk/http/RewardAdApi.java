/*
 * Posts one reward record (user id, uuid, code id, extra) to the reward server as form fields,
 * plus a sign field built from those same fields and the security key. The call returns at once.
 * xUtils runs the POST, and its outcome only reaches the log.
 */
package com.melvilia.game.library.sdk.http;

import android.content.Context;
import android.util.Log;

import com.melvilia.game.library.R;
import com.melvilia.game.library.sdk.OpenApi;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Reports a verified ad reward to the reward server, whose address is the string resource
 * dy_reward_server_url. The request is signed with the game's security key, so the server can
 * tell it from a forged one.
 */
public class RewardAdApi {

    public static void verifyReward(String userId, String uuid, String securityKey, String codeId, String extra) {
        Context context = OpenApi.getInstance().getContext();
        RequestParams params = new RequestParams(context.getString(R.string.dy_reward_server_url));
        // The signed string lists the fields in this order, so the receiver must rebuild it in the
        // same order: user1, u, 945, gold gives user_id=user1&uuid=u&code_id=945&extra=gold.
        String[][] fields = {{"user_id", userId}, {"uuid", uuid}, {"code_id", codeId}, {"extra", extra}};
        StringBuilder content = new StringBuilder();
        for (String[] field : fields) {
            // A null value is both sent and signed as an empty string, so the body and the
            // signature agree.
            String value = field[1] == null ? "" : field[1];
            params.addBodyParameter(field[0], value);
            // No separator goes before the first field, and values are joined raw, not
            // URL-encoded.
            content.append(content.length() == 0 ? "" : "&").append(field[0]).append('=').append(value);
        }
        params.addBodyParameter("sign", sign(content.toString(), securityKey));
        // The post is asynchronous, and errors are only logged, so the caller never learns whether
        // the reward was recorded.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("RewardAdApi", "verifyReward " + uuid + " -> " + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("RewardAdApi", "verifyReward " + uuid + " failed: " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Lower-case hex SHA-256 of "content&key=securityKey".
     */
    static String sign(String content, String securityKey) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((content + "&key=" + securityKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte as two unsigned hex digits, keeping the leading zero (10
                // gives 0a, -1 gives ff), so the result is always 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // SHA-256 is a required algorithm on Java platforms, so this only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
