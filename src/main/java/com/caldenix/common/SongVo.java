package com.caldenix.common;

/**
 * A song: a YouTube video of a category
 * 
 */
public class SongVo {
	private int id;
	private int categoryId;
	private String name;
	private String videoId;
	private String duration;

	public SongVo(int id, int categoryId, String name, String videoId, String duration){
		this.id = id;
		this.categoryId = categoryId;
		this.name = name;
		this.videoId = videoId;
		this.duration = duration;
	}

	public int getId(){
		return id;
	}

	public int getCategoryId(){
		return categoryId;
	}

	public String getVideoId(){
		return videoId;
	}

	/**
	 * The thumbnail of the song's video
	 */
	public String getImageUrl(){
		return "http://img.youtube.com/vi/" + videoId + "/0.jpg";
	}

}
