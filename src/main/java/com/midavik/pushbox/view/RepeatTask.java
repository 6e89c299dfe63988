/*
 * Repeat step posted by AutoRepeatButton: while the button stays pressed it flags repeating,
 * clicks and reposts itself after 300 ms.
 */
package com.midavik.pushbox.view;

import java.util.TimerTask;

class RepeatTask extends TimerTask
{
  final AutoRepeatButton button;

  RepeatTask(AutoRepeatButton button)
  {
    super();
    this.button = button;
  }

  @Override
  public void run()
  {
    if (button.isPressed())
    {
      button.repeating = true;
      button.performClick();
      button.postDelayed(this, 300);
    }
  }
}
