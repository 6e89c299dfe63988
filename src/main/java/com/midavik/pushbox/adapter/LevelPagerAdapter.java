/*
 * Supplies a ViewPager with one CoverView per level collection, counted from
 * LevelResources.levelArrays. Covers are built lazily in instantiateItem from GameDatabase
 * progress and the "unlocked" preference, then cached in covers and reused when a page is
 * re-added. notifyDataSetChanged empties the cache, and getItemPosition returns POSITION_NONE, so
 * every page is rebuilt with fresh counts after a change.
 */
package com.midavik.pushbox.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.midavik.pushbox.LevelResources;
import com.midavik.pushbox.data.GameDatabase;
import com.midavik.pushbox.data.LevelRecord;
import com.midavik.pushbox.view.CoverClickListener;
import com.midavik.pushbox.view.CoverView;

public class LevelPagerAdapter extends PagerAdapter {

	private CoverClickListener coverListener;
	/**
	 * Indexed by collection; a null slot means the cover is built the next time that page is
	 * shown.
	 */
	private CoverView[] covers;
	private SharedPreferences preferences;
	private Context context;
	private GameDatabase database;

	public LevelPagerAdapter(Context context, GameDatabase database,
			CoverClickListener coverListener, SharedPreferences preferences) {
		this.context = context;
		this.database = database;
		this.coverListener = coverListener;
		this.preferences = preferences;
		covers = new CoverView[LevelResources.levelArrays.length];
		clearCovers();
	}

	/**
	 * Done count comes from the database and total from the length of the collection's level
	 * string array.
	 */
	private void createCover(int index) {
		boolean perfect = false;
		int done = database.countDoneLevels(index);
		int total = context.getResources().getStringArray(
				LevelResources.levelArrays[index]).length;
		boolean locked = false;
		// Without the "unlocked" preference, collections 0 to 2 stay open and every index from 3
		// on is locked.
		if (!preferences.getBoolean("unlocked", false) && index >= 3) {
			locked = true;
		}
		// Perfect needs every level finished and each push count rated 3 stars; pushes come sorted
		// by level id, so array position subIndex is passed as the level index into the par table.
		if (done == total) {
			int[] pushes = database.getDonePushes(index);
			perfect = true;
			for (int subIndex = 0; subIndex < pushes.length; subIndex++) {
				if (LevelRecord.rateSolution(context, pushes[subIndex],
						subIndex, index) < 3) {
					perfect = false;
					break;
				}
			}
		}
		CoverView view = new CoverView(context);
		view.bind(index, done, total, perfect, locked);
		view.setOnCoverClickListener(coverListener);
		covers[index] = view;
	}

	private void clearCovers() {
		for (int index = 0; index < covers.length; index++) {
			covers[index] = null;
		}
	}

	@Override
	public int getCount() {
		return LevelResources.levelArrays.length;
	}

	@Override
	public int getItemPosition(Object object) {
		// Makes the pager drop and re-instantiate every page after notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (covers[position] == null) {
			createCover(position);
		}
		CoverView cover = covers[position];
		container.addView(cover);
		return cover;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only detached; it stays in covers and is re-added unchanged when the page
		// returns.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void notifyDataSetChanged() {
		clearCovers();
		super.notifyDataSetChanged();
	}
}
