package com.midavik.pushbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.StoreStandIn;

import org.robolectric.RuntimeEnvironment;

/** What the device does for the app: the Play Store's billing service answers its bind intent. */
final class Host {

    /**
     * Call this before building any screen that binds billing, so the bind reaches a fresh
     * StoreStandIn.
     */
    static StoreStandIn bindStore() {
        Application app = RuntimeEnvironment.getApplication();
        StoreStandIn store = new StoreStandIn(app);
        // Robolectric hands back the service only for an intent with this action and package.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        bind.setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "StoreStandIn"), store);
        return store;
    }
}
