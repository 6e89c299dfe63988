/*
 * Hands an edit field's text to a promo listener when a dialog button is clicked.
 */
package com.midavik.common;

import android.content.DialogInterface;
import android.widget.EditText;

import com.midavik.promo.PromoRequestListener;

class PromoCodeListener implements DialogInterface.OnClickListener {

    final EditText code;
    final PromoRequestListener listener;

    PromoCodeListener(EditText code, PromoRequestListener listener) {
        this.code = code;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read at click time, and the button that was pressed is not checked.
        listener.redeemPromo(code.getText().toString());
    }
}
