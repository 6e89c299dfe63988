/*
 * Stacks the board views inflated from R.layout.board and turns touches into moves: a press
 * records its point, a release compares it with the press, and the resulting direction character
 * goes to the GameEngine given by setGame. refresh hands the engine's current board to the views
 * and redraws them.
 */
package com.midavik.pushbox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.midavik.pushbox.R;
import com.midavik.pushbox.game.Board;
import com.midavik.pushbox.game.GameEngine;

public class BoardLayout extends RelativeLayout
{
  private boolean enabled = true;

  private int touchSlop;
  private int[] downPoint = new int[2], upPoint = new int[2], point = new int[2];

  // Note: "game" is non-private, because it is accessible by
  // SolutionBoardLayout.
  protected GameEngine game;
  private BoardBackgroundView backgroundView;
  private BoardForegroundView foregroundView;

  public BoardLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    LayoutInflater.from(context).inflate(R.layout.board, this);

    backgroundView = (BoardBackgroundView)findViewById(R.id.board_background);
    foregroundView = (BoardForegroundView)findViewById(R.id.board_foreground);

    touchSlop = (int)getResources().getDimension(R.dimen.touch_imprecision);
  }

  /**
   * A movement shorter than touchSlop on both axes counts as a tap, aimed from the player's cell
   * centre by diagonal sector, so a tap at (-10, -30) from the centre gives 'u', one at (-30, 5)
   * gives 'l', and one exactly on the centre gives 'd'. A longer swipe follows its larger axis,
   * ties going to the vertical one.
   */
  private char directionOf(int[] center, int[] startPoint, int[] endPoint)
  {
    int direction;
    int stepX = endPoint[0] - startPoint[0];
    int stepY = endPoint[1] - startPoint[1];

    if (Math.abs(stepX) < touchSlop && Math.abs(stepY) < touchSlop)
    {
      int[] dir = {endPoint[0] - center[0], endPoint[1] - center[1]};
      if (dir[0] < 0)
      {
        direction = dir[1] < dir[0] ? 'u' : dir[1] < -dir[0] ? 'l' : 'd';
      }
      else
      {
        direction = dir[1] < -dir[0] ? 'u' : dir[1] < dir[0] ? 'r' : 'd';
      }
    }
    else if (Math.abs(stepX) > Math.abs(stepY))
    {
      direction = stepX > 0 ? 'r' : 'l';
    }
    else
    {
      direction = stepY > 0 ? 'd' : 'u';
    }

    return (char)direction;
  }

  public void refresh(boolean layout)
  {
    if (game != null)
    {
      Board level = game.getBoard();
      if (layout)
      {
        backgroundView.setLevel(level);
        backgroundView.invalidate();
      }
      foregroundView.setLevel(level);
      foregroundView.invalidate();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (!enabled)
    {
      return true;
    }

    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      downPoint[0] = (int)event.getX();
      downPoint[1] = (int)event.getY();
      break;

    case MotionEvent.ACTION_UP:
      upPoint[0] = (int)event.getX();
      upPoint[1] = (int)event.getY();

      // The player's cell is turned into pixels so directionOf can compare it with the touch; this
      // relies on the foreground view having drawn the current board.
      game.getPlayerPosition(point);
      foregroundView.toScreenPoint(point);

      game.move(directionOf(point, downPoint, upPoint));
      break;

    default:
      return false;
    }

    return true;
  }

  @Override
  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public void setGame(GameEngine game)
  {
    this.game = game;
  }
}
