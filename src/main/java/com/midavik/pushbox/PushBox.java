package com.midavik.pushbox;

import android.app.Application;
import android.content.Context;

public class PushBox extends Application {

    private SoundPlayer purchaseManager;

    public SoundPlayer getPurchaseManager(Context appContext) {
        if (purchaseManager == null)
            purchaseManager = new SoundPlayer(appContext);
        return purchaseManager;
    }

}
