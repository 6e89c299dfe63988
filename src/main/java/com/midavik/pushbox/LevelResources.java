/*
 * Maps a collection index from 0 to 7 to its resource ids: the levelArrays, parArrays and
 * solutionArrays array resources, plus the string resources holding each collection's complete and
 * star achievement ids. The five arrays are parallel, so index n in each belongs to the same
 * collection, and adding a collection means extending all five.
 */
package com.midavik.pushbox;

import android.content.Context;

public class LevelResources {

	public final static int[] levelArrays = {R.array.l0, R.array.l1, R.array.l2, R.array.l3, R.array.l4, R.array.l5, R.array.l6, R.array.l7};
	public final static int[] parArrays = {R.array.p0, R.array.p1, R.array.p2, R.array.p3, R.array.p4, R.array.p5, R.array.p6, R.array.p7};
	public final static int[] solutionArrays = {R.array.s0, R.array.s1, R.array.s2, R.array.s3, R.array.s4, R.array.s5, R.array.s6, R.array.s7};

	public final static int[] completeAchievementIds = {R.string.achievement_complete_id_0, R.string.achievement_complete_id_1, R.string.achievement_complete_id_2, R.string.achievement_complete_id_3, R.string.achievement_complete_id_4, R.string.achievement_complete_id_5, R.string.achievement_complete_id_6, R.string.achievement_complete_id_7};
	public final static int[] starAchievementIds = {R.string.achievement_star_id_0, R.string.achievement_star_id_1, R.string.achievement_star_id_2, R.string.achievement_star_id_3, R.string.achievement_star_id_4, R.string.achievement_star_id_5, R.string.achievement_star_id_6, R.string.achievement_star_id_7};

	/**
	 * Resolves the string resource to the actual achievement id; a collectionId outside 0 to 7
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static String getCompleteAchievementId(final Context context, final int collectionId) {
		return context.getString(completeAchievementIds[collectionId]);
	}

	public static String getStarAchievementId(final Context context, final int collectionId) {
		return context.getString(starAchievementIds[collectionId]);
	}

}
