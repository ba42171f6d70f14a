/*
 * Robolectric test of BaseXmlLoader's paging. parse builds an anonymous loader with page size 20
 * and the given page number, feeds it the XML as UTF-8 bytes, and returns it so result and page
 * can be checked.
 */
package com.frame.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Paging as every list request reads it: total gives the page count, hasMore follows the page number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseXmlLoaderTest {

    private static BaseXmlLoader parse(String xml, final int pageNo) throws Exception {
        BaseXmlLoader loader = new BaseXmlLoader() {
            @Override public int getPageSize() { return 20; }
            @Override public int getPageNo() { return pageNo; }
        };
        loader.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        return loader;
    }

    @Test
    public void totalRoundsPagesUpAndHasMoreStopsOnTheLastPage() throws Exception {
        // With 20 per page, 45 items round up to 3 pages. Page 1 can load more and page 3 cannot,
        // while 40 items give exactly 2 pages.
        BaseXmlLoader first = parse("<r><code>100000</code><total>45</total></r>", 1);
        assertEquals(100000, first.result.code);
        assertEquals(3, first.page.getTotalPages());
        assertTrue(first.page.canLoadMore());
        assertFalse(parse("<r><total>45</total></r>", 3).page.canLoadMore());
        assertEquals(2, parse("<r><total>40</total></r>", 1).page.getTotalPages());
    }
}
