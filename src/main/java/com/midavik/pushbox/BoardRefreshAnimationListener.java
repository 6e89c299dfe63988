/*
 * Re-enables the game's buttons by calling setButtonsClickable(true) when the animation it is
 * attached to ends; its start and repeat callbacks do nothing.
 */
package com.midavik.pushbox;

import android.view.animation.Animation;

class BoardRefreshAnimationListener implements Animation.AnimationListener {

    final GameActivity game;

    BoardRefreshAnimationListener(GameActivity game) {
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
