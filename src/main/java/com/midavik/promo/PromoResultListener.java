/*
 * Receives whether a promo code was accepted; PromoTask reports to it.
 */
package com.midavik.promo;

public interface PromoResultListener {

    void onPromoResult(boolean success);
}
