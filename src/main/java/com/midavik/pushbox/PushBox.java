/*
 * Keeps one SoundPlayer for the whole application, created on the first getSoundPlayer call from
 * the context passed then; later calls return it and ignore their context argument.
 */
package com.midavik.pushbox;

import android.app.Application;
import android.content.Context;

public class PushBox extends Application {

    private SoundPlayer soundPlayer;

    public SoundPlayer getSoundPlayer(Context appContext) {
        if (soundPlayer == null)
            soundPlayer = new SoundPlayer(appContext);
        return soundPlayer;
    }

}
