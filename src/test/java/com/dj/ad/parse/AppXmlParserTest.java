/*
 * Feeds hand-built XML strings to AppXmlParser and checks the AppInfo fields it fills.
 * parseAppList reads an advert list. Its tests use row() to build each <list> element, and they
 * expect the <total> to come before the rows. parseApp reads a detail reply into an AppInfo the
 * caller passes in. The tests use code 100000 where parsing should succeed and 100404 where it
 * should give nothing.
 */
package com.dj.ad.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dj.bean.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The advert list and detail formats, as the app wall, banners and detail screen read them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppXmlParserTest {

    private static String row(String id, String title, String extra) {
        return "<list><id>" + id + "</id><channel_is_open>1</channel_is_open><forbid_channel>bad</forbid_channel>"
                + "<type>2</type><title>" + title + "</title><icon>http://h/i" + id + ".png</icon>"
                + "<file>http://h/" + id + ".apk</file><package>p." + id + "</package><level>4</level><price>5</price>"
                + extra + "</list>";
    }

    @Test
    public void listRowsFollowTheTotalAndScreenshotListsAreNoRows() {
        String xml = "<r><code>100000</code><data><total>2</total>" + row("1", "A", "")
                + row("2", "B", "<photos_arr><list>http://h/s.png</list></photos_arr>") + "</data></r>";
        // Row B carries a nested photos_arr <list>, yet the result still has exactly two entries.
        ArrayList list = AppXmlParser.parseAppList(xml, 2);
        assertEquals(2, list.size());
        AppInfo b = (AppInfo) list.get(1);
        assertEquals("2", b.getId());
        assertEquals("B", b.getName());
        assertEquals("http://h/2.apk", b.getDownloadUrl());
        assertEquals("p.2", b.getPackageName());
        assertEquals(5, b.getPrice());
        // The forbid_channel value excludes the "bad" channel, while "local" passes.
        assertTrue(b.isForChannel("local"));
        assertTrue(!b.isForChannel("bad"));
    }

    @Test
    public void aFailedCodeOrARowBeforeTheTotalGivesNoList() {
        // With code 100404 the whole list is rejected, even though the row itself is well formed.
        assertNull(AppXmlParser.parseAppList("<r><code>100404</code><data><total>1</total>" + row("1", "A", "") + "</data></r>", 2));
        // When a row comes before the <total>, the result is null rather than a partial list.
        assertNull(AppXmlParser.parseAppList("<r><code>100000</code><data>" + row("1", "A", "") + "<total>1</total></data></r>", 2));
    }

    @Test
    public void detailFillsTheKnownAppAndAddsScreenshots() {
        AppInfo known = new AppInfo();
        known.setName("old");
        String xml = "<r><code>100000</code><data><id>3</id><title>New</title><author>Lab</author><introduce>Text</introduce>"
                + "<photos_arr><list>http://h/a.png</list><list>http://h/b.png</list></photos_arr></data></r>";
        // parseApp fills in the AppInfo it is given and returns that same instance, overwriting
        // the earlier name.
        AppInfo app = AppXmlParser.parseApp(xml, known);
        assertSame(known, app);
        assertEquals("New", app.getName());
        assertEquals("Lab", app.getAuthor());
        assertEquals("Text", app.getIntroduce());
        // Each <list> inside photos_arr becomes one image URL, kept in document order.
        assertEquals(Arrays.asList("http://h/a.png", "http://h/b.png"), app.getImageUrls());
        AppInfo other = new AppInfo();
        // With the failed code, the passed object comes back untouched, so the <title> is not
        // applied and the name stays null.
        assertSame(other, AppXmlParser.parseApp("<r><code>100404</code><data><title>X</title></data></r>", other));
        assertNull(other.getName());
    }
}
