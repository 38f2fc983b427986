package com.caldenix.kidsmovies;

import android.app.Application;

/**
 * advFactor is static, so its value outlives any instance and persists between tests.
 */
public class ApplicationContext extends Application {
	/** set by SongService.getCategoryList from the advFactor of Categories */
	public static long advFactor;
}
