/*
 * Tests SongService parsing from raw XML strings and from XmlResourceParser input built over the
 * same strings, then its list and lookup helpers. The asserts show parsed lists come out in
 * reverse document order, that a Song without categoryId gets -1, and that parsing Categories
 * writes ApplicationContext.advFactor, so those tests reset that static to 0 first.
 */
package com.caldenix.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;

import com.caldenix.kidsmovies.ApplicationContext;

import java.io.StringReader;
import java.nio.file.Paths;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.XmlResourceParserImpl;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class SongServiceTest {
	/**
	 * Song 3 has no categoryId attribute, checking the value used when one is missing.
	 */
	private static final String SONGS = "<Songs><Song id=\"1\" categoryId=\"1\" name=\"One\" videoId=\"v1\" duration=\"1:00\"/>"
			+ "<Song id=\"2\" categoryId=\"2\" name=\"Two\" videoId=\"v2\" duration=\"2:00\"/>"
			+ "<Song id=\"3\" name=\"Three\" videoId=\"v3\" duration=\"3:00\"/></Songs>";
	/**
	 * advFactor on the root element is the value expected in ApplicationContext.advFactor after
	 * parsing.
	 */
	private static final String CATEGORIES = "<Categories advFactor=\"5\"><Category id=\"1\" name=\"Animals\" imageUrl=\"a.jpg\"/>"
			+ "<Category id=\"2\" name=\"Cars\" imageUrl=\"b.jpg\"/></Categories>";

	/**
	 * Builds a namespace-aware DOM and wraps it in Robolectric's XmlResourceParserImpl, so the
	 * resource overloads read the same XML as the string overloads without a compiled resource
	 * file.
	 */
	private static XmlResourceParser resource(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		return new XmlResourceParserImpl(document, Paths.get("res/xml/list.xml"), "com.caldenix.kidsmovies", "com.caldenix.kidsmovies", null);
	}

	private static void assertSongs(List<SongVo> songs) {
		// Expected order is reversed: id 3 first with -1 for its missing categoryId, id 1 last.
		assertEquals(3, songs.size());
		assertEquals(3, songs.get(0).getId());
		assertEquals(-1, songs.get(0).getCategoryId());
		assertEquals("v2", songs.get(1).getVideoId());
		assertEquals(2, songs.get(1).getCategoryId());
		assertEquals(1, songs.get(2).getId());
	}

	private static void assertCategories(List<CategoryVo> categories) {
		assertEquals(2, categories.size());
		assertEquals(2, categories.get(0).getId());
		assertEquals("a.jpg", categories.get(1).getImageUrl());
		// Passes only if the parse itself sets advFactor, since callers reset it to 0 beforehand.
		assertEquals(5, ApplicationContext.advFactor);
	}

	@Test
	public void readsSongsFromText() {
		assertSongs(SongService.getSongList(SONGS));
	}

	@Test
	public void readsCategoriesFromTextIntoTheApplication() {
		// Confirms the running application is ApplicationContext, the class whose static field the
		// parse writes.
		assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationContext);
		ApplicationContext.advFactor = 0;
		assertCategories(SongService.getCategoryList(CATEGORIES));
	}

	@Test
	public void readsSongsFromResource() throws Exception {
		assertSongs(SongService.getSongList(resource(SONGS)));
	}

	@Test
	public void readsCategoriesFromResource() throws Exception {
		ApplicationContext.advFactor = 0;
		assertCategories(SongService.getCategoryList(resource(CATEGORIES)));
	}

	@Test
	public void listsThumbnails() {
		// Thumbnails follow the reversed list order, v3, v2, v1, each built from SongVo's
		// thumbnail URL pattern.
		assertArrayEquals(new String[] {"http://img.youtube.com/vi/v3/0.jpg", "http://img.youtube.com/vi/v2/0.jpg",
				"http://img.youtube.com/vi/v1/0.jpg"}, SongService.getImageList(SongService.getSongList(SONGS)));
		// Category images also follow the reversed order: category 2 first, then category 1.
		assertArrayEquals(new String[] {"b.jpg", "a.jpg"}, SongService.getCategoryImages(SongService.getCategoryList(CATEGORIES)));
	}

	@Test
	public void findsCategoryByImage() {
		List<CategoryVo> categories = SongService.getCategoryList(CATEGORIES);
		// Lookup by image URL returns the same instance from the list, and null when nothing
		// matches.
		assertSame(categories.get(1), SongService.getCategory(categories, "a.jpg"));
		assertNull(SongService.getCategory(categories, "c.jpg"));
	}

	@Test
	public void listsVideoIdsReversed() {
		List<SongVo> songs = SongService.getSongList(SONGS);
		// getVideoList yields v1, v2, v3, the reverse of the list order; calling it twice checks
		// that the first call leaves the shared list unchanged.
		assertArrayEquals(new String[] {"v1", "v2", "v3"}, SongService.getVideoList(songs));
		assertArrayEquals(new String[] {"v1", "v2", "v3"}, SongService.getVideoList(songs));
	}

	@Test
	public void listsSongsOfOneCategory() {
		List<SongVo> songs = SongService.getSongList(SONGS);
		// Only song 1 has categoryId 1; an unknown category id yields an empty list, not null.
		List<SongVo> animals = SongService.getVideoList(songs, 1);
		assertEquals(1, animals.size());
		assertEquals(1, animals.get(0).getId());
		assertTrue(SongService.getVideoList(songs, 9).isEmpty());
	}

	@Test
	public void findsSongById() {
		List<SongVo> songs = SongService.getSongList(SONGS);
		// In the reversed list, index 1 holds id 2, and the same instance must come back.
		assertSame(songs.get(1), SongService.getSong(songs, 2));
		assertNull(SongService.getSong(songs, 9));
	}

	@Test
	public void nextCategoryWrapsToFirst() {
		List<CategoryVo> categories = SongService.getCategoryList(CATEGORIES);
		// List order is 2, 1: after id 2 comes 1, and after 1, the last entry, the result wraps to
		// the first, id 2.
		assertEquals(2, SongService.getNextCategoryId(1, categories));
		assertEquals(1, SongService.getNextCategoryId(2, categories));
	}

}
