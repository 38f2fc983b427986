/*
 * Holds app-wide constants: an empty default image array, a developer-mode switch fixed at false,
 * and namespaced string keys for category, song, position and image values.
 */
package com.caldenix.common;

public final class Constants {

	public static final String[] IMAGES = new String[] {};
	
	public static class Config {
		public static final boolean DEVELOPER_MODE = false;
	}

	public static class Extra {

		public static final String CATEGORY_ID = "com.caldenix.kidsongs.CATEGORY_ID";
		public static final String SONG_ID = "com.caldenix.kidsongs.SONG_ID";
		public static final String SONG_LIST = "com.caldenix.kidsongs.SONG_LIST";
		public static final String SONG_POSITION = "com.caldenix.kidsongs.SONG_POSITION";
		public static final String IMAGE_POSITION = "com.caldenix.kidsongs.IMAGE_POSITION";
		public static final String IMAGES = "com.caldenix.kidsongs.IMAGES";

	}

	/**
	 * Private so the class cannot be instantiated.
	 */
	private Constants() {}

}
