/*
 * Static helpers that build song and category lists from XML, read either through an Android
 * resource parser or from a raw string, and then derive arrays or single entries from those lists.
 * Each parser walks pull events up to END_DOCUMENT, makes one value object per Song or Category
 * start tag, and reverses the list before returning it, so items come back in reverse document
 * order. Category parsing also writes advFactor into ApplicationContext. Exceptions are logged and
 * swallowed, so callers get what was built before the failure, a null array or a null lookup
 * rather than an error.
 */
package com.caldenix.common;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.nostra13.universalimageloader.utils.L;
import com.caldenix.kidsmovies.ApplicationContext;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SongService {

	/**
	 * Returns one image URL per song, in list order; null input gives null and an empty list gives
	 * an empty array.
	 */
	public static String[] getImageList(List<SongVo> items){
		String[] images=null;
		try{
			if(items != null){
				images = new String[items.size()];
				int i=0;
				for (SongVo songVo : items) {
					images[i++] = songVo.getImageUrl();
				}
			}
		}catch(Exception e){
			L.e("getImageList", e.getMessage());
		}
		
		return images;
	}
	
    /**
     * Same mapping for categories: one image URL per category, or null for null input.
     */
    public static String[] getCategoryImages(List<CategoryVo> items){
        String[] images=null;
        try{
            if(items != null){
                images = new String[items.size()];
                int i=0;
                for (CategoryVo categoryVo : items) {
                    images[i++] = categoryVo.getImageUrl();
                }
            }
        }catch(Exception e){
            L.e("getCategoryImages", e.getMessage());
        }
        
        return images;
    }
	
    /**
     * Linear search for the first category whose imageUrl equals the given URL, or null; a
     * category with a null imageUrl throws, and the catch then returns null.
     */
    public static CategoryVo getCategory(List<CategoryVo> items, String imageUrl){
        CategoryVo category=null;
        try{
            if(items != null){
                for (CategoryVo categoryVo : items) {
                    if(categoryVo.getImageUrl().equals(imageUrl)){
                        category = categoryVo;
                        break;
                    }
                }
            }
        }catch(Exception e){
            L.e("getCategory", e.getMessage());
        }
        
        return category;
    }
    
	/**
	 * Copies the list before reversing so the caller's list keeps its order; songs A, B, C give
	 * the video IDs of C, B, A. A null list makes the copy throw, so the result is null.
	 */
	public static String[] getVideoList(List<SongVo> songList) {
		String[] videoIds = null;

		try {
			songList = new ArrayList<SongVo>(songList);
			Collections.reverse(songList);
			if(songList != null){
				videoIds = new String[songList.size()];
				int count = 0;
				for (SongVo songVo : songList) {
					videoIds[count++] = songVo.getVideoId();
				}
			}
		} catch (Exception e) {
			L.e("getVideoList", e.getMessage());
		}
		return videoIds;
	}

	/**
	 * Keeps songs whose categoryId matches, then reverses them; songs with categories 2, 1, 2
	 * filtered by 2 give the third song and then the first. Null input gives an empty list.
	 */
	public static List<SongVo> getVideoList(List<SongVo> songList, int categoryId) {
		List<SongVo> filteredList = new ArrayList<SongVo>();

		if(songList != null){
			try {
				for (SongVo songVo : songList) {
					if (categoryId == (songVo.getCategoryId())) {
						filteredList.add(songVo);
					}
				}
				
				Collections.reverse(filteredList);
			} catch (Exception e) {
				L.e("getCategoryVideoList", e.getMessage());
			}
		}
		
		return filteredList;
	}

	public static List<SongVo> getSongList(XmlResourceParser xpp) {
		List<SongVo> songVos = new ArrayList<SongVo>();

		try {
			// Steps past the starting event so the loop begins with the first element.
			xpp.next();
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (xpp.getName().equalsIgnoreCase("Song")) {
						// A missing id defaults to 0 and a missing categoryId to -1; name, videoId
						// and duration may be null.
						SongVo sVo = new SongVo(xpp.getAttributeIntValue(null,
								"id", 0), xpp.getAttributeIntValue(null,
								"categoryId", -1), xpp.getAttributeValue(null,
								"name"), xpp.getAttributeValue(null, "videoId"),
								xpp.getAttributeValue(null, "duration"));
						songVos.add(sVo);
					}
				}

				eventType = xpp.next();
			}
			
			// After reversal the last Song element in the XML is first in the list.
			Collections.reverse(songVos);
		} catch (Exception e) {
			Log.e("getSongList", e.getStackTrace().toString());
		}

		return songVos;
	}

	public static List<CategoryVo> getCategoryList(XmlResourceParser xpp) {
		List<CategoryVo> categoryVos = new ArrayList<CategoryVo>();

		try {
			xpp.next();
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (xpp.getName().equalsIgnoreCase("Category")) {
						CategoryVo cVo = new CategoryVo(xpp
								.getAttributeIntValue(null, "id", 0), xpp
								.getAttributeValue(null, "name"), xpp
								.getAttributeValue(null, "imageUrl"));
						categoryVos.add(cVo);
					} else if (xpp.getName().equalsIgnoreCase("Categories")
							&& xpp.getAttributeValue(null, "advFactor") != null) {
						ApplicationContext.advFactor = Long.parseLong(xpp
								.getAttributeValue(null, "advFactor"));
					}
				}

				eventType = xpp.next();
			}
			
			Collections.reverse(categoryVos);
		} catch (Exception e) {
			Log.e("getCategoryList", e.getStackTrace().toString());
		}

		return categoryVos;
	}

	public static List<SongVo> getSongList(String xml) {
		List<SongVo> songVos = new ArrayList<SongVo>();

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(xml));

			xpp.next();
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (xpp.getName().equalsIgnoreCase("Song")) {
						// Unlike the resource version, id goes through Integer.parseInt, so a Song
						// without a numeric id throws and stops parsing; a missing categoryId
						// still becomes -1.
						SongVo sVo = new SongVo(Integer.parseInt(xpp
								.getAttributeValue(null, "id")), (xpp
								.getAttributeValue(null, "categoryId") != null) ? Integer
								.parseInt(xpp.getAttributeValue(null,
										"categoryId")) : -1, xpp
								.getAttributeValue(null, "name"), xpp
								.getAttributeValue(null, "videoId"), xpp
								.getAttributeValue(null, "duration"));
						songVos.add(sVo);
					}
				}

				eventType = xpp.next();
			}
			
			Collections.reverse(songVos);
		} catch (Exception e) {
			Log.e("getSongList", e.getStackTrace().toString());
		}

		return songVos;
	}

	public static List<CategoryVo> getCategoryList(String xml) {
		List<CategoryVo> categoryVos = new ArrayList<CategoryVo>();

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(xml));

			xpp.next();
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (xpp.getName().equalsIgnoreCase("Category")) {
						// Here the category id is required too; a missing or non-numeric id stops
						// parsing.
						CategoryVo cVo = new CategoryVo(
								Integer.parseInt(xpp.getAttributeValue(null,
										"id")), xpp.getAttributeValue(null,
										"name"), xpp.getAttributeValue(null,
										"imageUrl"));
						categoryVos.add(cVo);
					} else if (xpp.getName().equalsIgnoreCase("Categories")
							&& xpp.getAttributeValue(null, "advFactor") != null) {
						ApplicationContext.advFactor = Long.parseLong(xpp
								.getAttributeValue(null, "advFactor"));
					}
				}

				eventType = xpp.next();
			}
			
			Collections.reverse(categoryVos);
		} catch (Exception e) {
			Log.e("getCategoryList", e.getStackTrace().toString());
		}

		return categoryVos;
	}

	/**
	 * Returns the first song with the given id, or null when none matches or the list is null.
	 */
	public static SongVo getSong(List<SongVo> songList, int id) {
		try {
			for (SongVo songVo : songList) {
				if (songVo.getId() == id) {
					return songVo;
				}
			}
		} catch (Exception e) {
			Log.e("getSong", e.getStackTrace().toString());
		}
		
		return null;
	}

	/**
	 * Looks for a category whose id is exactly one more than the given one and otherwise returns
	 * 1; with ids 1, 2, 3 and categoryId 2 the result is 3, while categoryId 3 finds no 4 and
	 * yields 1.
	 */
	public static  int  getNextCategoryId(Integer categoryId, List<CategoryVo> categoryList){
		int id=1;

		for (CategoryVo cVo : categoryList) {
			if(cVo.getId()==(categoryId+1)){
				id = cVo.getId();
				break;
			}
		}

		return id;
	}

}
