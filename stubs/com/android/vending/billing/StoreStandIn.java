// Stand-in for the Play Store's billing service: a store that answers unpaid. It owns nothing
// unless a test's own call gives it a purchase; its buy answer is an intent for its purchase
// screen, whose result the host gives; consuming what it does not own fails.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class StoreStandIn extends IInAppBillingService.Stub {

    private final Context context;
    private final ArrayList<String> owned = new ArrayList<String>();

    public StoreStandIn(Context context) {
        this.context = context;
    }

    /** For tests only: the store now owns this purchase. */
    public void own(String productId, String purchaseToken) {
        owned.add("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + purchaseToken + "\"}");
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(owned));
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Intent screen = new Intent("com.android.vending.billing.PURCHASE")
                .putExtra("productId", sku)
                .putExtra("developerPayload", developerPayload);
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(context, 0, screen,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    @Override
    public int b(int apiVersion, String packageName, String purchaseToken) {
        for (String purchase : owned) {
            if (purchase.contains("\"purchaseToken\":\"" + purchaseToken + "\"")) {
                owned.remove(purchase);
                return 0;
            }
        }
        return 8; // item not owned
    }
}
