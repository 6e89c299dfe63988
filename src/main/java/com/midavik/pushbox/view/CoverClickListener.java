/*
 * Callback receiving the clicked collection index and whether it is locked.
 */
package com.midavik.pushbox.view;

public interface CoverClickListener
{
  void onCoverClick(int levelCollection, boolean locked);
}
