/*
 * Shows a custom-styled toast. The int overload resolves a string resource, the String overload
 * picks Toast.LENGTH_LONG, and the three-argument overload builds and shows the view.
 */
package com.midavik.pushbox;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class ToastHelper
{
	public static void showToast(
		Activity activity,
		int id)
	{
		showToast(
			activity,
			activity.getString(id));
	}


	public static void showToast(
		Activity activity,
		String text)
	{
		showToast(
			activity,
			text,
			Toast.LENGTH_LONG);
	}


	public static void showToast(
		Activity activity,
		String text,
		int time)
	{
		// Inflates R.layout.toast, using the current screen's toast_layout view as the parent if
		// one is found.
		View layout =
			activity
				.getLayoutInflater()
				.inflate(
					R.layout.toast,
					(ViewGroup) activity
						.findViewById(R.id.toast_layout));

		TextView tv =
			(TextView) layout.findViewById(R.id.text);
		tv.setText(text);
		// The font is loaded from assets on every call, and the subpixel flag is added to the
		// existing paint flags rather than replacing them.
		tv.setTypeface(Typeface.createFromAsset(
			activity.getAssets(),
			"fonts/hootrg.ttf"));
		tv.setPaintFlags(tv.getPaintFlags()
			| Paint.SUBPIXEL_TEXT_FLAG);

		Toast toast = new Toast(activity);
		// The toast is anchored at the bottom and stretched across the screen width, with no
		// offset.
		toast.setGravity(
			Gravity.BOTTOM | Gravity.FILL_HORIZONTAL,
			0,
			0);
		toast.setDuration(time);
		toast.setView(layout);
		toast.show();
	}
}
