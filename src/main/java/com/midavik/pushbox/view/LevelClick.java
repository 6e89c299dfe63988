/*
 * Click handler for one level button, passing the level captured at bind time to the owner's
 * listener if any.
 */
package com.midavik.pushbox.view;

import android.view.View;

class LevelClick implements View.OnClickListener
{
  final LevelButton owner;
  private final int level;

  LevelClick(LevelButton owner, int level)
  {
    this.owner = owner;
    this.level = level;
  }

  @Override
  public void onClick(View v)
  {
    if (owner.listener != null)
    {
      owner.listener.onLevelClick(level);
    }
  }
}
