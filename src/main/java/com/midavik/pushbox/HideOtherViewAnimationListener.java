/*
 * At the end of its animation, sets the game's menuLayout to INVISIBLE, which hides it but keeps
 * its layout space; the start and repeat callbacks are empty.
 */
package com.midavik.pushbox;

import android.view.View;
import android.view.animation.Animation;

class HideOtherViewAnimationListener implements Animation.AnimationListener {

    final GameActivity game;

    HideOtherViewAnimationListener(GameActivity game) {
        this.game = game;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        game.menuLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
