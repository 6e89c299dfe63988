/*
 * Starts OptionsActivity over the IndexActivity without finishing it; unlike most listeners here,
 * it plays no button sound first.
 */
package com.midavik.pushbox;

import android.content.Intent;
import android.view.View;

class IndexOpenOptionsListener implements View.OnClickListener {

	final IndexActivity activity;

	IndexOpenOptionsListener(final IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		final Intent intent = new Intent(activity, OptionsActivity.class);
		activity.startActivity(intent);
	}

}
