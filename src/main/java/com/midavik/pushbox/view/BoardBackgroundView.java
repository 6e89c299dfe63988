/*
 * Draws the static layer of a board: for each cell it picks a floor, goal or wall drawable from
 * the cell's tile and paints it into a grid of square cells centred in the view. The level comes
 * from setLevel and the view size from onSizeChanged; onDraw reads both, and draws nothing while
 * no level is set.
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
import com.midavik.pushbox.game.Cell;

public class BoardBackgroundView extends View
{
  private Board level;
  private SparseArray<Drawable> tiles;

  private int offsetX, offsetY;
  private int viewWidth = 0, viewHeight = 0;
  private int cellSize = 0;

  public BoardBackgroundView(Context context)
  {
    this(context, null, 0);
  }

  public BoardBackgroundView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public BoardBackgroundView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    cellSize = (int)getResources().getDimension(R.dimen.cell_size);

    tiles = new SparseArray<Drawable>();
    tiles.put(Cell.FLOOR,
              context.getResources().getDrawable(R.drawable.empty));
    tiles.put(Cell.GOAL,
              context.getResources().getDrawable(R.drawable.goal));
    tiles.put(Cell.WALL,
              context.getResources().getDrawable(R.drawable.wall));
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
      // Centres the grid: a 500-pixel-wide view with 40-pixel cells and 10 columns gives offsetX
      // (500 - 400) / 2 = 50; a grid larger than the view gets a negative offset and overflows
      // both sides equally.
      offsetY = (viewHeight - cellSize * rows) / 2;
      offsetX = (viewWidth - cellSize * cols) / 2;
    }

    for (int i = 0; i < rows; i++)
    {
      for (int j = 0; j < cols; j++)
      {
        int tile = level.getCell(i, j).getTile();

        if (tile == 3) // skip tiles without background
        {
          continue;
        }

        // Tiles not remapped below are looked up as they are, and a tile with no entry in tiles
        // gets null and stays unpainted; by the rules below tile 12 maps to Cell.GOAL and tile 8
        // to Cell.FLOOR.
        int tileId = tile;
        if (tile == 5 || tile >= 11)
        {
          tileId = Cell.GOAL; // goal image under a box or the player
        }
        else if (tile == 4 || tile >= 6)
        {
          tileId = Cell.FLOOR; // empty image under a box or the player
        }

        Drawable tileDrawable = tiles.get(tileId);
        if (tileDrawable != null)
        {
          tileDrawable.setBounds(offsetX + cellSize * j,
                                 offsetY + cellSize * i,
                                 offsetX + cellSize * j + cellSize,
                                 offsetY + cellSize * i + cellSize);
          tileDrawable.draw(canvas);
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
