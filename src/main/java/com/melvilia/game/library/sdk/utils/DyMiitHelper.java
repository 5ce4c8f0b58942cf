package com.melvilia.game.library.sdk.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the OAID SDK for the device's OAID and hands it to the AppIdsUpdater.
 */
public class DyMiitHelper implements IIdentifierListener {

    private final AppIdsUpdater appIdsUpdater;

    public DyMiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        MdidSdkHelper.InitSdk(context, true, this);
    }

    /**
     * Called by the OAID SDK; nothing is handed on when the device gives no OAID.
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (supplier == null || appIdsUpdater == null) {
            return;
        }
        String oaid = supplier.getOAID();
        if (oaid != null && oaid.length() > 0) {
            appIdsUpdater.OnIdsAvailable(oaid);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvailable(String ids);
    }
}
