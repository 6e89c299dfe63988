/*
 * At the end of its animation, sets the game's solutionQuestionLayout to INVISIBLE, which hides it
 * but keeps its layout space; the start and repeat callbacks do nothing.
 */
package com.midavik.pushbox;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {

    final GameActivity game;

    HideViewAnimationListener(GameActivity game) {
        this.game = game;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        game.solutionQuestionLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
