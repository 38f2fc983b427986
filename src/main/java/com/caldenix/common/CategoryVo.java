/*
 * Holds a category's id, name and image URL, exposing only the id and image URL through getters.
 */
package com.caldenix.common;

public class CategoryVo {
	private int id;
	private String name;
	private String imageUrl;

	public CategoryVo(int id, String name, String imageUrl){
		this.id = id;
		this.name = name;
		this.imageUrl = imageUrl;
	}

	public int getId(){
		return id;
	}

	public String getImageUrl(){
		return imageUrl;
	}

}
