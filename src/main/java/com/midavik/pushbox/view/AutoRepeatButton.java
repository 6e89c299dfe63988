/*
 * Button that, held down, clicks again and again: a press schedules RepeatTask after 600 ms, which
 * clicks and reschedules itself every 300 ms while the button stays pressed, and a release after
 * any repeat suppresses the usual release click.
 */
package com.midavik.pushbox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.util.TimerTask;

public class AutoRepeatButton extends Button
{
  private boolean clickArmed = true;

  boolean repeating = false;
  private TimerTask repeatTask = new RepeatTask(this);

  public AutoRepeatButton(Context context)
  {
    super(context);
  }

  public AutoRepeatButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  private void stopRepeat()
  {
    repeating = false;
    removeCallbacks(repeatTask);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      stopRepeat();
      postDelayed(repeatTask, 600);
    }
    else if (event.getAction() == MotionEvent.ACTION_UP)
    {
      if (repeating)
      {
        // Makes performClick drop the click the superclass fires on this release, so a hold of
        // 1000 ms gives clicks at 600 and 900 ms only.
        clickArmed = false;
      }
      stopRepeat();
    }
    return super.onTouchEvent(event);
  }

  @Override
  public boolean performClick()
  {
    boolean performClick = clickArmed;
    clickArmed = true;
    return performClick ? super.performClick() : false;
  }

  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    if (!enabled)
    {
      stopRepeat();
      setPressed(false);
    }
  }
}
