/*
 * Exercises the points content provider through a ContentResolver, as another app would. encoded
 * builds an update value the way a sending app does, and points reads the single stored value back
 * from the first column of the first row. The tests cover clamping, a URI other than CONTENT_URI,
 * and a value that does not parse as a number.
 */
package jp.jallazo.GoodiaPoints;

import static jp.jallazo.TokyoMaker.LaunchSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodiaPointsProviderTest {

    /** What a sending app does: the value's bytes XORed with the receiving app's name, in Base64. */
    private static ContentValues encoded(String value) {
        byte[] data = value.getBytes();
        byte[] key = "TokyoMaker".getBytes();
        for (int i = 0; i < data.length; i++) {
            // The key repeats: with a 10-byte key, data byte 10 is XORed with key byte 0.
            data[i] ^= key[i % key.length];
        }
        ContentValues values = new ContentValues();
        values.put("value", Base64.encodeToString(data, Base64.NO_WRAP));
        return values;
    }

    private static String points(ContentResolver resolver) {
        // The query on CONTENT_URI returns one row whose first column holds the points as a
        // string.
        try (Cursor cursor = resolver.query(GoodiaPointsProvider.CONTENT_URI, null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void anEncodedUpdateIsStoredClampedAndReadBack() throws Exception {
        ContentResolver resolver = launch(true, true).get().getContentResolver();
        assertEquals("0", points(resolver));
        // A fresh launch reads 0, and a valid update reports one row changed.
        assertEquals(1, resolver.update(GoodiaPointsProvider.CONTENT_URI, encoded("1234"), null, null));
        assertEquals("1234", points(resolver));
        resolver.update(GoodiaPointsProvider.CONTENT_URI, encoded("12000"), null, null);
        // 12000 is stored as 9999 and -5 as 0, so stored values stay within 0 to 9999.
        assertEquals("9999", points(resolver));
        resolver.update(GoodiaPointsProvider.CONTENT_URI, encoded("-5"), null, null);
        assertEquals("0", points(resolver));
    }

    @Test
    public void anotherUriOrAValueThatIsNoNumberChangesNothing() throws Exception {
        ContentResolver resolver = launch(true, true).get().getContentResolver();
        resolver.update(GoodiaPointsProvider.CONTENT_URI, encoded("50"), null, null);
        Uri other = Uri.parse("content://jp.jallazo.TokyoMaker.GoodiaPoints.provider/other");
        // An unknown path changes no rows, and its query returns null.
        assertEquals(0, resolver.update(other, encoded("70"), null, null));
        assertNull(resolver.query(other, null, null, null, null));
        try {
            // A non-numeric value surfaces as NumberFormatException from update, and the stored 50
            // is kept.
            resolver.update(GoodiaPointsProvider.CONTENT_URI, encoded("lots"), null, null);
            fail();
        } catch (NumberFormatException expected) {
        }
        assertEquals("50", points(resolver));
    }
}
