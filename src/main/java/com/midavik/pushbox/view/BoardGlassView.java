/*
 * Overlays a translucent white square on every board cell whose tile is not 3, using the same
 * centred grid and offset arithmetic as the other board views, with one reused Paint.
 */
package com.midavik.pushbox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.midavik.pushbox.R;
import com.midavik.pushbox.game.Board;

public class BoardGlassView extends View
{
  private Board level;
  private Paint paint;

  private int offsetX, offsetY;
  private int viewWidth = 0, viewHeight = 0;
  private int cellSize = 0;

  public BoardGlassView(Context context)
  {
    this(context, null, 0);
  }

  public BoardGlassView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public BoardGlassView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    paint = new Paint();
    cellSize = (int)getResources().getDimension(R.dimen.cell_size);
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
      // As in the other layers, the offsets depend on onSizeChanged having run; before it width
      // and height are 0, so the grid starts left of and above the origin.
      offsetY = (viewHeight - cellSize * rows) / 2;
      offsetX = (viewWidth - cellSize * cols) / 2;
    }

    for (int i = 0; i < rows; i++)
    {
      for (int j = 0; j < cols; j++)
      {
        int tile = level.getCell(i, j).getTile();
        if (tile == 3)
        {
          continue;
        }
        // setColor resets alpha to fully opaque, so setAlpha has to follow it; 100 of 255 leaves
        // the cell below mostly visible.
        paint.setColor(Color.WHITE);
        paint.setAlpha(100);
        canvas.drawRect(offsetX + cellSize * j,
                        offsetY + cellSize * i,
                        offsetX + cellSize * j + cellSize,
                        offsetY + cellSize * i + cellSize,
                        paint);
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
