/*
 * Keeps the cover page indicator in step with the ViewPager by passing it each newly selected page
 * position.
 */
package com.midavik.pushbox;

import android.support.v4.view.ViewPager;

class CoverPageListener
	extends ViewPager.SimpleOnPageChangeListener
{
	final CoverActivity activity;


	CoverPageListener(CoverActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onPageSelected(int position)
	{
		activity.pageIndicator.setPage(position);
	}
}
