/*
 * Button for one level, inflated from R.layout.level_button, showing the level number, up to three
 * stars and a background that differs once solved. bind fills it and installs a LevelClick
 * reporting the level index to the listener set here.
 */
package com.midavik.pushbox.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavik.pushbox.R;

public class LevelButton extends RelativeLayout
{
  LevelClickListener listener;

  private FrameLayout buttonLayout;
  private TextView levelNumber;
  private ImageView starOne, starTwo, starThree;

  public LevelButton(Context context)
  {
    super(context);
    init(context);
  }

  private void init(Context context)
  {
    LayoutInflater.from(context).inflate(R.layout.level_button, this);

    starOne = (ImageView)findViewById(R.id.star_1);
    starTwo = (ImageView)findViewById(R.id.star_2);
    starThree = (ImageView)findViewById(R.id.star_3);
    levelNumber = (TextView)findViewById(R.id.level_number);
    buttonLayout = (FrameLayout)findViewById(R.id.button_layout);

    Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                                                 "fonts/hootrg.ttf");
    levelNumber.setTypeface(typeface);

    levelNumber.setPaintFlags(levelNumber.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
  }

  public void bind(int level, boolean done, int stars)
  {
    // Levels are indexed from 0 but shown from 1, so level 0 reads "1".
    levelNumber.setText("" + (level + 1));
    int buttonLevelId = done ? R.drawable.button_level2 : R.drawable.button_level;

    // Stars use INVISIBLE rather than GONE so hidden ones keep their space; one star needs 1 or
    // more, two need 2 or more, the third needs exactly 3.
    if (stars >= 1)
    {
      starOne.setVisibility(VISIBLE);
    }
    else
    {
      starOne.setVisibility(INVISIBLE);
    }
    if (stars >= 2)
    {
      starTwo.setVisibility(VISIBLE);
    }
    else
    {
      starTwo.setVisibility(INVISIBLE);
    }
    if (stars == 3)
    {
      starThree.setVisibility(VISIBLE);
    }
    else
    {
      starThree.setVisibility(INVISIBLE);
    }
    buttonLayout.setBackgroundResource(buttonLevelId);

    // Each bind replaces the click listener, so a reused button reports the level of its last
    // bind.
    setOnClickListener(new LevelClick(this, level));
  }

  public void setOnLevelButtonClickListener(LevelClickListener listener)
  {
    this.listener = listener;
  }
}
