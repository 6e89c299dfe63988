/*
 * Builds a grid of level buttons for one collection, taking the level count from that collection's
 * string array and marking solved levels with their rating. Each button reports clicks back to
 * this layout, which forwards the level index to the ItemClickListener if one is set.
 */
package com.midavik.pushbox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.midavik.pushbox.LevelResources;
import com.midavik.pushbox.R;
import com.midavik.pushbox.data.LevelRecord;

public class CollectionLayout extends LinearLayout implements LevelClickListener
{
  private Context context;
  private ItemClickListener itemListener;

  public CollectionLayout(Context context)
  {
    super(context);
    init(context);
  }

  public CollectionLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  @Override
  public void onLevelClick(int level)
  {
    if (itemListener != null)
    {
      itemListener.onItemClick(level);
    }
  }

  public void populate(int rows, int columns,
                       int levelCollection,
                       int[] doneLevels,
                       int[] donePushes)
  {
    removeAllViews();

    // doneLevels[i] is level number.
    // donePushes[i] is the pushes of doneLevels[i].

    String[] level = context.getResources().getStringArray(LevelResources.levelArrays[levelCollection]);
    int numLevels = level.length;
    int margin = context.getResources().getDimensionPixelSize(R.dimen.collection_margin);

    // l is the level index and runs across rows, so 3 rows of 4 columns with 10 levels give rows
    // of 4, 4 and 2; levels beyond rows times columns get no button.
    for (int i = 0, l = 0; i < rows && l < numLevels; i++)
    {
      LinearLayout row = new LinearLayout(context);
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                          ViewGroup.LayoutParams.WRAP_CONTENT);
      // Every row but the first gets a top margin, as every button but the first in its row gets a
      // left margin, so spacing appears only between items.
      if (i != 0)
      {
        rowParams.setMargins(0, margin, 0, 0);
      }
      row.setLayoutParams(rowParams);
      addView(row);
      for (int j = 0; j < columns && l < numLevels; j++, l++)
      {
        boolean done = false;
        int pushes = -1;
        // doneLevels and donePushes are parallel arrays; a linear scan finds the level, the first
        // match wins on duplicates, and an unsolved level is rated with pushes -1.
        for (int k = 0; k < doneLevels.length; k++)
        {
          if (l == doneLevels[k])
          {
            done = true;
            pushes = donePushes[k];
            break;
          }
        }

        LevelButton levelButton = new LevelButton(context);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                             ViewGroup.LayoutParams.WRAP_CONTENT);
        if (j != 0)
        {
          itemParams.setMargins(margin, 0, 0, 0);
        }
        levelButton.setLayoutParams(itemParams);
        levelButton.setOnLevelButtonClickListener(this);
        levelButton.bind(l, done, LevelRecord.rateSolution(context, pushes,
                                                           l, levelCollection));
        row.addView(levelButton);
      }
    }
  }

  public void init(Context context)
  {
    this.context = context;

    setGravity(Gravity.CENTER);
    setOrientation(LinearLayout.VERTICAL);
  }

  public void setOnItemClickListener(ItemClickListener listener)
  {
    itemListener = listener;
  }
}
