/*
 * Builds a cancelable dialog around one edit field; PromoCodeListener holds that field and redeems
 * its text on OK, while Cancel only closes the dialog.
 */
package com.midavik.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.midavik.promo.PromoRequestListener;

public class ShareHelper {

    /**
     * Asks for a promo code; OK hands it to the listener.
     */
    public static void share(Activity activity, PromoRequestListener listener) {
        // The listener keeps this same field and reads it when OK is pressed.
        EditText code = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setView(code)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new PromoCodeListener(code, listener))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
