/*
 * Handles a click on the about screen by playing sound id 11, starting OptionsActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing instance in the task, and
 * finishing the AboutActivity.
 */
package com.midavik.pushbox;

import android.content.Intent;
import android.view.View;

class OpenOptionsListener implements View.OnClickListener {

    final AboutActivity activity;

    OpenOptionsListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.soundPlayer.playSound(11);
        Intent myIntent = new Intent(this.activity, OptionsActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(myIntent);
        this.activity.finish();
    }

}
