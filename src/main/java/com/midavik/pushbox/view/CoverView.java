/*
 * One collection cover inflated from R.layout.cover, showing title, progress, and done, stars and
 * padlock marks. init loads the views and a font asset once; bind fills them for a collection and
 * attaches a CoverClick, which reads the listener field when clicked.
 */
package com.midavik.pushbox.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavik.pushbox.R;

public class CoverView extends LinearLayout
{
  CoverClickListener listener;

  private RelativeLayout coverLayout;
  private TextView titleView, progressView;
  private ImageView padlockView, doneView;
  private RelativeLayout starsView;

  private Context context;

  public CoverView(Context context)
  {
    super(context);
    init(context);
  }

  private void init(Context context)
  {
    this.context = context;

    LayoutInflater.from(context).inflate(R.layout.cover, this);

    titleView = (TextView)findViewById(R.id.title);
    progressView = (TextView)findViewById(R.id.progress);
    padlockView = (ImageView)findViewById(R.id.padlock);
    doneView = (ImageView)findViewById(R.id.done);
    starsView = (RelativeLayout)findViewById(R.id.stars);
    coverLayout = (RelativeLayout)findViewById(R.id.cover);

    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);

    Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                                                 "fonts/hootrg.ttf");
    titleView.setTypeface(typeface);
    progressView.setTypeface(typeface);

    // Subpixel positioning is added to the paint flags the text views already have rather than
    // replacing them.
    titleView.setPaintFlags(titleView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    progressView.setPaintFlags(progressView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
  }

  public void bind(int levelCollection, int done, int total,
                   boolean hasStars, boolean locked)
  {
    String[] titles = context.getResources().getStringArray(R.array.title);
    // levelCollection indexes R.array.title directly, so it must lie within that array or the
    // lookup throws.
    String title = titles[levelCollection];
    titleView.setText(title);
    progressView.setText(context.getString(R.string.cover_progress, done, total));

    // The done mark shows whenever the counts are equal, including 0 of 0.
    if (total == done)
    {
      doneView.setVisibility(VISIBLE);
    }
    else
    {
      doneView.setVisibility(GONE);
    }

    if (hasStars)
    {
      starsView.setVisibility(VISIBLE);
    }
    else
    {
      starsView.setVisibility(GONE);
    }

    if (locked)
    {
      padlockView.setVisibility(VISIBLE);
    }
    else
    {
      padlockView.setVisibility(GONE);
    }

    // The click goes on the inner cover layout, not on this view; since CoverClick reads listener
    // at click time, setOnCoverClickListener may be called before or after bind.
    coverLayout.setOnClickListener(new CoverClick(this, levelCollection, locked));
  }

  public void setOnCoverClickListener(CoverClickListener listener)
  {
    this.listener = listener;
  }
}
