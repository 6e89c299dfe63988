/*
 * Runs the options screen: sound and vibration toggles stored as the "sound" and "vibrate"
 * preferences, both on when absent, buttons wired to listener classes, and a promo-code flow.
 * redeemPromo shows a progress dialog and runs a PromoTask; onPromoResult closes the dialog and
 * either applies both unlock products with a toast or opens dialog 2. Dialog 1 asks to confirm a
 * score reset. onPause closes progressStore and cancels a pending PromoTask.
 */
package com.midavik.pushbox;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;

import com.midavik.promo.PromoRequestListener;
import com.midavik.promo.PromoResultListener;
import com.midavik.promo.PromoTask;
import com.midavik.pushbox.data.GameDatabase;
import com.midavik.pushbox.billing.UnlockStore;

public class OptionsActivity extends BillingActivity implements PromoRequestListener,
        PromoResultListener {

    /**
     * Looked up in onCreate before setupButtons and the label updates, which all use these fields.
     */
    private Button soundButton;
    private Button vibrateButton;
    /**
     * Receives each vibration toggle so the new setting takes effect at once.
     */
    VibrationHelper vibrationController;
    GameDatabase progressStore;
    /**
     * Non-null only while a promo request is pending; onPromoResult clears it and onPause cancels
     * it.
     */
    PromoTask promoTask;
    ProgressDialog progressDialog;

    private void setupButtons() {
        soundButton.setOnClickListener(new OptionsBackListener(this));
        vibrateButton.setOnClickListener(new OptionsClearScoreListener(this));
        Button back = (Button) findViewById(R.id.back);
        back.setOnClickListener(new OptionsHomeListener(this));
        Button shop = (Button) findViewById(R.id.shop);
        shop.setOnClickListener(new OptionsOpenShopListener(this));
        Button reset = (Button) findViewById(R.id.reset);
        reset.setOnClickListener(new OptionsResetDialogListener(this));
        Button promo = (Button) findViewById(R.id.promo);
        promo.setOnClickListener(new OptionsRateListener(this));
        Button about = (Button) findViewById(R.id.more);
        about.setOnClickListener(new OptionsOpenAboutListener(this));
        Typeface font = Typeface.createFromAsset(getAssets(),
                "fonts/hootrg.ttf");
        soundButton.setTypeface(font);
        vibrateButton.setTypeface(font);
        back.setTypeface(font);
        shop.setTypeface(font);
        reset.setTypeface(font);
        promo.setTypeface(font);
        about.setTypeface(font);
        soundButton.setPaintFlags(soundButton.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        vibrateButton.setPaintFlags(vibrateButton.getPaintFlags()
                | Paint.SUBPIXEL_TEXT_FLAG);
        back.setPaintFlags(back.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        shop.setPaintFlags(shop.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        reset.setPaintFlags(reset.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        promo.setPaintFlags(promo.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        about.setPaintFlags(about.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    /**
     * A missing "sound" key counts as on, so the first call turns sound off; the player changes
     * first, then the value is committed and the label redrawn from the stored preference.
     */
    final void toggleSound() {
        boolean enabled = !preferences.getBoolean("sound", true);
        soundPlayer.setSoundEnabled(enabled);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean("sound", enabled);
        prefsEditor.commit();
        updateSoundLabel();
    }

    private void updateSoundLabel() {
        // The state is read back from preferences, so the label shows the stored value, not a
        // cached one.
        String state = preferences.getBoolean("sound", true) ? getString(R.string.options_state_on)
                : getString(R.string.options_state_off);
        soundButton.setText(String.format(getString(R.string.options_sound),
                state));
    }

    /**
     * Same flip as toggleSound, for the "vibrate" key and vibrationController.
     */
    final void toggleVibrate() {
        boolean enabled = !preferences.getBoolean("vibrate", true);
        vibrationController.setVibrationEnabled(enabled);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean("vibrate", enabled);
        prefsEditor.commit();
        updateVibrateLabel();
    }

    private void updateVibrateLabel() {
        String state = preferences.getBoolean("vibrate", true) ? getString(R.string.options_state_on)
                : getString(R.string.options_state_off);
        vibrateButton.setText(String.format(
                getString(R.string.options_vribrate), state));
    }

    @Override
    public void redeemPromo(String code) {
        // The indeterminate dialog stays up until onPromoResult cancels it; the task gets this
        // activity as its listener and the code as its only argument.
        progressDialog = ProgressDialog.show(
                this, "", getString(R.string.dialog_promo_progress_message), true);
        promoTask = new PromoTask(this);
        promoTask.execute(code);
    }

    @Override
    public void onPromoResult(boolean success) {
        // Dropping the reference marks the request as finished, so onPause will not cancel it.
        if (promoTask != null)
            promoTask = null;
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        // A valid code applies both "box_collection" and "box_solution" through an UnlockStore
        // built on the preferences; any failure shows dialog 2.
        if (success) {
            UnlockStore u = new UnlockStore(preferences);
            u.applyProduct("box_collection");
            u.applyProduct("box_solution");
            ToastHelper.showToast(this, R.string.toast_promo_success);
        } else
            showDialog(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.options);
        // Both toggle buttons must be found before setupButtons and the label updates, which use
        // them.
        soundButton = (Button) findViewById(R.id.sound);
        vibrateButton = (Button) findViewById(R.id.vibrate);
        vibrationController = new VibrationHelper(this);
        setupButtons();
        updateSoundLabel();
        updateVibrateLabel();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog;
        AlertDialog.Builder builder;
        switch (id) {
            case 1:
                builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.dialog_reset_message)
                        .setCancelable(true)
                        .setPositiveButton(R.string.dialog_reset_ok,
                                new ResetScoreConfirmListener(this))
                        .setNegativeButton(R.string.dialog_reset_cancel,
                                new ResetScoreCancelListener(this));
                dialog = builder.create();
                break;
            case 2:
                builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.dialog_promo_error_message)
                        .setCancelable(true)
                        .setPositiveButton(R.string.dialog_promo_error_ok,
                                new OptionsCancelListener(this));
                dialog = builder.create();
                break;
            default:
                dialog = null;
        }
        return dialog;
    }

    @Override
    protected void onPause() {
        // Runs on every pause, not only when the screen finishes; progressStore is closed only
        // when it is set.
        super.onPause();
        if (progressStore != null)
            progressStore.close();
        if (promoTask != null)
            promoTask.cancel(true);
    }
}
