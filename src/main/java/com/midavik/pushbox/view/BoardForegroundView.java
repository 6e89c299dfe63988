/*
 * Draws the moving layer of a board, one sprite per cell for tiles above 3, on the same centred
 * grid as the background view so both layers line up. onDraw stores the grid offsets, which
 * toScreenPoint then reuses to turn a cell position into pixels, so its result matches the last
 * drawn frame.
 */
package com.midavik.pushbox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.midavik.pushbox.R;
import com.midavik.pushbox.game.Board;

public class BoardForegroundView extends View
{
  private Board level;
  private SparseArray<Drawable> sprites;

  private int offsetX, offsetY;
  private int viewWidth = 0, viewHeight = 0;
  private int cellSize = 0;

  public BoardForegroundView(Context context)
  {
    this(context, null, 0);
  }

  public BoardForegroundView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public BoardForegroundView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    cellSize = (int)getResources().getDimension(R.dimen.cell_size);

    sprites = new SparseArray<Drawable>();
    sprites.put(5,
                context.getResources().getDrawable(R.drawable.box_goal));
    sprites.put(4,
                context.getResources().getDrawable(R.drawable.box));
    sprites.put(10,
                context.getResources().getDrawable(R.drawable.man_down));
    sprites.put(7,
                context.getResources().getDrawable(R.drawable.man_left));
    sprites.put(8,
                context.getResources().getDrawable(R.drawable.man_right));
    sprites.put(9,
                context.getResources().getDrawable(R.drawable.man_up));
  }

  /**
   * Collapses several tile values onto the player sprites: 6, 11 and 15 share the sprite stored
   * under 10, 12 uses 7, 13 uses 8 and 14 uses 9; any other tile keeps its own key, and a key with
   * no sprite yields null.
   */
  private Drawable spriteFor(int tile)
  {
    int spriteId = tile;

    switch (tile)
    {
    case 6:
    case 11:
    case 15:
      spriteId = 10; // facing down
      break;
    case 12:
      spriteId = 7; // facing left
      break;
    case 13:
      spriteId = 8; // facing right
      break;
    case 14:
      spriteId = 9; // facing up
      break;
    }

    return sprites.get(spriteId);
  }

  /**
   * Converts in place a cell position, column in point[0] and row in point[1], to the pixel centre
   * of that cell; with 40-pixel cells, offsetX 50 and column 3, x becomes 3 * 40 + 50 + 20 = 190.
   */
  public void toScreenPoint(int[] point)
  {
    point[0] = point[0] * cellSize + offsetX + cellSize / 2;
    point[1] = point[1] * cellSize + offsetY + cellSize / 2;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    int rows = 0, cols = 0;
    if (level != null)
    {
      rows = level.getRows();
      cols = level.getColumns();
      offsetY = (viewHeight - cellSize * rows) / 2;
      offsetX = (viewWidth - cellSize * cols) / 2;
    }

    for (int i = 0; i < rows; i++)
    {
      for (int j = 0; j < cols; j++)
      {
        int tile = level.getCell(i, j).getTile();

        if (tile <= 3) // skip tiles without sprite
        {
          continue;
        }

        Drawable spriteDrawable;
        // Tiles 4 and 5 are looked up directly; higher tiles go through spriteFor, and any that
        // end up with no sprite are skipped by the null check.
        if (tile >= 6)
        {
          spriteDrawable = spriteFor(tile);
        }
        else
        {
          spriteDrawable = sprites.get(tile);
        }

        if (spriteDrawable != null)
        {
          spriteDrawable.setBounds(offsetX + cellSize * j,
                                   offsetY + cellSize * i,
                                   offsetX + cellSize * j + cellSize,
                                   offsetY + cellSize * i + cellSize);
          spriteDrawable.draw(canvas);
        }
      }
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    viewWidth = w;
    viewHeight = h;
  }

  public void setLevel(Board level)
  {
    this.level = level;
  }
}
