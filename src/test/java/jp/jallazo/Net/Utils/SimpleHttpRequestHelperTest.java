/*
 * Checks SimpleHttpRequestHelper against pages served by StandInServer on localhost port 18765.
 * getString returns the body of a page that is found, and getJSONObject returns an object only
 * when the body parses as JSON.
 */
package jp.jallazo.Net.Utils;

import static jp.jallazo.TokyoMaker.LaunchSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleHttpRequestHelperTest {

    @Test
    public void onlyAnOkBodyComesBackAndOnlyJsonAsAnObject() throws Exception {
        launch(true, true);
        String page = SimpleHttpRequestHelper.getString("http://localhost:18765/housead/icons.html");
        assertTrue(page, page.startsWith("<!DOCTYPE html><html>"));
        // An HTML body yields null from getJSONObject rather than an exception.
        assertNull(SimpleHttpRequestHelper.getJSONObject("http://localhost:18765/housead/icons.html"));
        assertEquals("NN", SimpleHttpRequestHelper.getJSONObject("http://localhost:18765/ads/spl_spf.json").getString("rectangle_end"));
        // A missing page and a malformed URL both give null.
        assertNull(SimpleHttpRequestHelper.getString("http://localhost:18765/missing"));
        assertNull(SimpleHttpRequestHelper.getString("not a url"));
    }
}
