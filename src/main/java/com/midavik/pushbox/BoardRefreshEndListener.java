/*
 * Calls setButtonsClickable(true) on the game when its animation ends, so buttons blocked during a
 * board refresh accept taps again; start and repeat callbacks are empty.
 */
package com.midavik.pushbox;

import android.view.animation.Animation;

class BoardRefreshEndListener implements Animation.AnimationListener {

    final GameActivity game;

    BoardRefreshEndListener(GameActivity game) {
        this.game = game;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        game.setButtonsClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
