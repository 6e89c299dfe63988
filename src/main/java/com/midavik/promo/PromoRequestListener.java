/*
 * Receives a promo code to redeem, as typed in ShareHelper's dialog.
 */
package com.midavik.promo;

public interface PromoRequestListener {

    void redeemPromo(String code);
}
