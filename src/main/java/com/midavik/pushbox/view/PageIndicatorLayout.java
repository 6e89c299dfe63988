/*
 * Row of centred page dots: setNumPages creates one square image per page, and setPage swaps the
 * chosen one to the selected drawable.
 */
package com.midavik.pushbox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midavik.pushbox.R;

public class PageIndicatorLayout extends LinearLayout
{
  private Context context;
  private ImageView[] indicators;

  public PageIndicatorLayout(Context context)
  {
    super(context);
    init(context);
  }

  public PageIndicatorLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  private void init(Context context)
  {
    this.context = context;
    setGravity(Gravity.CENTER);
  }

  public void setNumPages(int numPages)
  {
    int width = context.getResources().getDimensionPixelSize(R.dimen.indicator_size);
    int margin = context.getResources().getDimensionPixelSize(R.dimen.indicator_margin);

    // Each dot is indicator_size pixels square, and every dot but the first has a left margin, so
    // spacing sits only between dots.
    indicators = new ImageView[numPages];
    for (int i = 0; i < indicators.length; i++)
    {
      ImageView indicator = new ImageView(context);
      indicator.setImageResource(R.drawable.page_indicator);
      LayoutParams lp = new LayoutParams(width, width);
      if (i != 0)
      {
        lp.setMargins(margin, 0, 0, 0);
      }
      indicator.setLayoutParams(lp);
      addView(indicator);
      indicators[i] = indicator;
    }
  }

  /**
   * Does nothing before setNumPages; a page outside 0 to numPages - 1 leaves every dot unselected,
   * since no index matches.
   */
  public void setPage(int page)
  {
    if (indicators != null)
    {
      for (int i = 0; i < indicators.length; i++)
      {
        int id = i == page ? R.drawable.page_indicator_selected : R.drawable.page_indicator;
        indicators[i].setImageResource(id);
      }
    }
  }
}
