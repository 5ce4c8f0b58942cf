/*
 * Gives device info as a JSON string built from the context OpenApi stored at init, and a risk
 * check that wraps DyIdApi's callback and forwards only successful results.
 */
package com.melvilia.game.library.sdk.common;

import android.content.Context;

import com.melvilia.dyid.sdk.openapi.DyIdApi;
import com.melvilia.dyid.sdk.openapi.OnRiskCallback;
import com.melvilia.game.library.sdk.OpenApi;
import com.melvilia.game.library.sdk.utils.DeviceInfoUtils;

public class CommonApi {

    public String getDeviceInfoString() {
        // Null if OpenApi.init has not run yet.
        Context context = OpenApi.getInstance().getContext();
        return DeviceInfoUtils.getDeviceInfoJsonString(context);
    }

    public void checkRisk(final MyRiskCallback onRiskCallback){
        DyIdApi.getApi().checkRisk(new OnRiskCallback() {
            @Override
            public void onRiskCallback(int status, int riskLevel) {
                // only a status of 200 is passed on to the caller
                switch (status) {
                    case 200:
                        break;
                    // For example, status 403 with riskLevel 2 returns here, so the caller hears
                    // nothing at all for that check.
                    default:
                        return;
                }
                // A null callback is allowed; the result is then dropped.
                if (onRiskCallback != null) onRiskCallback.onRiskCallback(status, riskLevel);
            }
        });
    }

    public interface MyRiskCallback{
        void onRiskCallback(int status, int riskLevel);
    }

}
