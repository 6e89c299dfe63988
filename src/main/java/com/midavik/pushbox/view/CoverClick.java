/*
 * Click handler for one cover, holding the collection index and locked flag captured at bind time
 * and passing them to the owner's listener.
 */
package com.midavik.pushbox.view;

import android.view.View;

class CoverClick implements View.OnClickListener
{
  final CoverView owner;
  private final int levelCollection;
  private final boolean locked;

  CoverClick(CoverView owner, int levelCollection, boolean locked)
  {
    this.owner = owner;
    this.levelCollection = levelCollection;
    this.locked = locked;
  }

  @Override
  public void onClick(View v)
  {
    if (owner.listener != null)
    {
      owner.listener.onCoverClick(levelCollection, locked);
    }
  }
}
