/*
 * When run, calls endLevel(true) on the activity held by its GameTimerTask host.
 */
package com.midavik.pushbox;

class DelayedGameRunnable implements Runnable {

    final GameTimerTask host;

    DelayedGameRunnable(GameTimerTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.endLevel(true);
    }

}
