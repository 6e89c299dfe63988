/*
 * Callback receiving the zero-based index of the clicked level button.
 */
package com.midavik.pushbox.view;

public interface LevelClickListener
{
  void onLevelClick(int level);
}
