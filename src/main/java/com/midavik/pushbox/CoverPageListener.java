package com.midavik.pushbox;

import android.support.v4.view.co;

class CoverPageListener
	extends co
{
	final CoverActivity activity;


	CoverPageListener(CoverActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void a(int position)
	{
		activity.pageIndicator.setPage(position);
	}
}
