/*
 * Board layout that also shows the glass overlay view from the inflated board layout, rebinding
 * and redrawing it only on refreshes that pass layout as true, like the background.
 */
package com.midavik.pushbox.view;

import android.content.Context;
import android.util.AttributeSet;

import com.midavik.pushbox.R;
import com.midavik.pushbox.game.Board;

public class SolutionBoardLayout extends BoardLayout
{
  private BoardGlassView glassView;

  public SolutionBoardLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    glassView = (BoardGlassView)findViewById(R.id.board_glass);
    glassView.setVisibility(VISIBLE);
  }

  @Override
  public void refresh(boolean layout)
  {
    super.refresh(layout);

    if (layout)
    {
      Board level = game.getBoard();
      glassView.setLevel(level);
      glassView.invalidate();
    }
  }
}
