/*
 * Checks the data layer without the test server or a loaded feed. It covers the history and
 * progress lists of an ApplicationCache, the Gson adapters that turn the ad key-value fields of an
 * item's JSON into maps on a Menu, and the tables the SQLite helper creates. Each test builds the
 * objects it checks itself.
 */
package core2.maz.com.core2.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import core2.maz.com.core2.data.api.responsemodel.ItemResponseModel;
import core2.maz.com.core2.data.cache.ApplicationCache;
import core2.maz.com.core2.data.database.SqlLiteDataBaseFile;
import core2.maz.com.core2.data.model.Menu;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Builds a Menu from minimal item JSON, just an identifier and the article type, parsed by
     * Gson into ItemResponseModel; the identifier is pasted in unescaped, so callers pass plain
     * digits.
     */
    private static Menu menu(String identifier) {
        return new Menu(new Gson().fromJson("{\"identifier\":\"" + identifier + "\",\"type\":\"article\"}", ItemResponseModel.class));
    }

    @Test
    public void historyKeepsNewestFirstWithoutDuplicatesAndProgressRemovesItems() {
        // Each pair of lists, menus and their identifiers, is given an empty LinkedList first, so
        // the test starts from a known empty history.
        ApplicationCache cache = new ApplicationCache();
        cache.setHistoryItemList(new LinkedList<>());
        cache.setHistoryList(new LinkedList<>());
        cache.addHistoryItem(menu("1"));
        cache.addHistoryItem(menu("2"));
        // Adding "1" again moves it to the front rather than adding a second entry, so the
        // identifiers read [1, 2], newest first, and the first menu is the one just re-added.
        cache.addHistoryItem(menu("1"));
        assertEquals(new ArrayList<>(Arrays.asList("1", "2")), new ArrayList<>(cache.getHistoryList()));
        assertEquals("1", cache.getHistoryItemList().getFirst().getIdentifier());

        // Progress keeps the same pairing of menu list and identifier list; adding 3 then 4 and
        // removing 3 leaves one item, 4, at the head.
        cache.setProgressItemList(new LinkedList<>());
        cache.setProgressList(new LinkedList<>());
        cache.addProgressItem(menu("3"));
        cache.addProgressItem(menu("4"));
        // The Menu passed for removal is a new object built for "3", not the instance added, so
        // removal must find the item by its content rather than by reference.
        cache.removeProgressItem(menu("3"));
        assertEquals(1, cache.getProgressItemList().size());
        assertEquals("4", cache.getProgressList().getFirst());
    }

    @Test
    public void adapterFactoriesReadKeyValueArraysAndSingleEntryObjects() throws Exception {
        // The googleAdsKvp array of single-entry objects is flattened into one map, with a JSON
        // array value kept as an array. The videoAdTag object yields one entry, vid=123, dropping
        // its second key. spotxKvp, which is not an array, yields null.
        String json = "{\"identifier\":\"7\",\"googleAdsKvp\":[{\"section\":\"news\"},{\"tags\":[\"a\",\"b\"]}],"
                + "\"videoAdTag\":{\"vid\":\"123\",\"ignored\":\"x\"},\"spotxKvp\":\"not an array\"}";
        Menu menu = new Menu(new Gson().fromJson(json, ItemResponseModel.class));
        Map<String, Object> kvp = menu.getGoogleAdsKvp();
        assertEquals("news", kvp.get("section"));
        // The tags value is compared by its string form, since it comes back as a JSON array
        // rather than a plain string.
        assertEquals(new JSONArray("[\"a\",\"b\"]").toString(), kvp.get("tags").toString());
        assertEquals(1, menu.getVideoAdTag().size());
        assertEquals("123", menu.getVideoAdTag().get("vid"));
        assertNull(menu.getSpotxKvp());
    }

    @Test
    public void adapterFactoriesSkipNullAndNestedValues() {
        // Entries whose value is null or a nested object are dropped. Of the three googleAdsKvp
        // objects only section=news survives, and videoAdTag, whose only value is null, gives an
        // empty map rather than null.
        String json = "{\"identifier\":\"7\",\"googleAdsKvp\":[{\"section\":\"news\"},{\"pos\":null},{\"page\":{\"n\":1}}],"
                + "\"videoAdTag\":{\"vid\":null}}";
        Menu menu = new Menu(new Gson().fromJson(json, ItemResponseModel.class));
        assertEquals(Collections.singletonMap("section", "news"), menu.getGoogleAdsKvp());
        assertTrue(menu.getVideoAdTag().isEmpty());
    }

    @Test
    public void databaseCreatesItsPurchaseTables() {
        // Opening the database for writing makes the helper create its schema; sqlite_master then
        // lists every table, and the check only needs the four purchase tables to be among them,
        // whatever others exist.
        SQLiteDatabase db = new SqlLiteDataBaseFile(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ArrayList<String> tables = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (cursor.moveToNext())
                tables.add(cursor.getString(0));
        }
        assertTrue(tables.containsAll(Arrays.asList(SqlLiteDataBaseFile.TABLE_ENTITLEMENTS,
                SqlLiteDataBaseFile.TABLE_SUBSCRIPTIONS, SqlLiteDataBaseFile.TABLE_PRINT_SUB,
                SqlLiteDataBaseFile.TABLE_NAME_GOOGLE_PURCHASE_DATA)));
    }
}
