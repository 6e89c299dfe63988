package com.midavik.promo;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends a promo code to the promo server and hands its answer to the listener.
 */
public class PromoTask extends AsyncTask<String, Void, Boolean> {

    /**
     * Address of the promo server, a setting that points at this machine.
     */
    static final String SERVER = System.getProperty("promo.server", "http://localhost:8765/promo");

    private final PromoResultListener listener;

    public PromoTask(PromoResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... codes) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + "?code="
                    + URLEncoder.encode(codes[0], "UTF-8")).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try {
                // The server accepts a code with 200 and refuses it otherwise
                return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        listener.onPromoResult(success);
    }
}
