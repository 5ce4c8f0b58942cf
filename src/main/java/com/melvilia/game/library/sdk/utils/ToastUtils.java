/*
 * Shows short or long toasts and catches any exception from building or showing them, so a failing
 * toast never reaches the caller. Most overloads return without showing anything when the message
 * is null or empty.
 */
package com.melvilia.game.library.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.melvilia.game.library.sdk.OpenApi;

public class ToastUtils {


    public static void showShort(Context context, String msg) {
        try {
            if (TextUtils.isEmpty(msg))
                return;

            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the context held by OpenApi instead of one passed in; any failure is printed rather
     * than thrown.
     */
    public static void showShort(String msg) {
        try {
            if (TextUtils.isEmpty(msg))
                return;
            Toast.makeText(OpenApi.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Puts the code in brackets before the message: code 404 with "Not found" shows "(404)Not
     * found".
     */
    public static void showShort(Context context, int error_code, String msg) {
        try {
            if (TextUtils.isEmpty(msg))
                return;

            Toast.makeText(context, "(" + error_code + ")" + msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showLong(Context context, String msg) {
        try {
            if (TextUtils.isEmpty(msg))
                return;
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Has no empty-text check, unlike the other overloads. The zero offsets place the toast
     * exactly at the given gravity.
     */
    public static void showShort(Context context, String text, int gravity) {
        try {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
