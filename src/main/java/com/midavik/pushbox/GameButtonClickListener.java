/*
 * On each click, plays sound id 12 through the game's sound player and then calls undoMove on the
 * game activity.
 */
package com.midavik.pushbox;

import android.view.View;

class GameButtonClickListener implements View.OnClickListener {

    final GameActivity game;

    GameButtonClickListener(GameActivity game) {
        this.game = game;
    }

    @Override
    public void onClick(View view) {
        game.soundPlayer.playSound(12);
        game.undoMove();
    }

}
