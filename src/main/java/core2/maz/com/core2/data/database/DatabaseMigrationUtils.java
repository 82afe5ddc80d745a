package core2.maz.com.core2.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Brings an installed purchase database up to the columns the app writes: the purchase table was first made
 * without the kind of each purchase.
 */
public class DatabaseMigrationUtils {

    public static void migrate(Context context) {
        try (SqlLiteDataBaseFile helper = new SqlLiteDataBaseFile(context)) {
            SQLiteDatabase db = helper.getWritableDatabase();
            try (Cursor cursor = db.rawQuery("SELECT * FROM " + SqlLiteDataBaseFile.TABLE_NAME_GOOGLE_PURCHASE_DATA + " LIMIT 0", null)) {
                if (cursor.getColumnIndex(SqlLiteDataBaseFile.COLUMN_NAME_GOOGLE_ITEM_TYPE) >= 0)
                    return;
            }
            db.execSQL("ALTER TABLE " + SqlLiteDataBaseFile.TABLE_NAME_GOOGLE_PURCHASE_DATA + " ADD COLUMN "
                    + SqlLiteDataBaseFile.COLUMN_NAME_GOOGLE_ITEM_TYPE + " TEXT");
        }
    }
}
