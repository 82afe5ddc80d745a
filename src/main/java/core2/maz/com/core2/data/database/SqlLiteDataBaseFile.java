/*
 * Builds and owns the local SQLite file "details.db" through Android's SQLiteOpenHelper, and holds
 * the table and column names other code uses to read and write it. On first creation onCreate runs
 * four CREATE TABLE statements: entitlements, subscriptions, print subscriptions and Google in-app
 * purchase data. onUpgrade has an empty body, so raising DATABASE_VERSION runs no schema change on
 * an existing file. deleteAllRecord is a static helper that works on whatever open database handle
 * is passed in.
 */
package core2.maz.com.core2.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlLiteDataBaseFile extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "details.db";
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_ENTITLEMENTS = "entitlements";
    public static final String TABLE_SUBSCRIPTIONS = "subscriptions";
    public static final String COLUMN_RECEIPT_ID = "receipt_id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_DATE_FROM = "date_from";
    public static final String COLUMN_DATE_TO = "date_to";
    public static final String COLUMN_PURCHASE_DATE = "purchase_date";
    public static final String COLUMN_SKU = "sku";
    public static final String COLUMN_CANCEL_DATE = "cancel_date";
    public static final String TABLE_GOOGLE_SUBSCRIPTION = "google_subscription";
    /**
     * Entitlements are keyed by sku, so the table holds one row per sku and a second plain insert
     * for the same sku fails on the primary key; purchase_date is an integer column.
     */
    private static final String DATABASE_CREATE_ENTITLEMENT = "CREATE TABLE IF NOT EXISTS "+
            TABLE_ENTITLEMENTS+"("+COLUMN_RECEIPT_ID+" text not null, "+COLUMN_USER_ID+" text not null, "+
            COLUMN_PURCHASE_DATE+" integer, "+COLUMN_SKU+" text primary key not null );";

    /**
     * Subscriptions are also keyed by sku, with date_from and date_to as integer columns beside
     * the not-null receipt and user ids.
     */
    private static final String DATABASE_CREATE_SUBSCRIPTION = "CREATE TABLE IF NOT EXISTS "
            + TABLE_SUBSCRIPTIONS + "(" + COLUMN_RECEIPT_ID + " text not null, " + COLUMN_USER_ID + " " +
            "text" +
            " not null, " +
            COLUMN_DATE_FROM + " integer, " + COLUMN_DATE_TO + " integer, " + COLUMN_SKU + " " +
            "text primary key not null );";

    public final static String TABLE_PRINT_SUB = "print_subscriptions";
    public final static String USER_INFO = "user_info";
    public final static String START_DATE = "start_date";
    public final static String END_DATE = "end_date";
    /**
     * Print subscriptions have no primary key, so duplicate rows are allowed, and both dates are
     * kept as text rather than numbers.
     */
    private static final String DATABASE_CREATE_PRINT_SUB = "CREATE TABLE IF NOT EXISTS " +
            TABLE_PRINT_SUB + "(" + USER_INFO + " text not null, " + START_DATE + " " +
            "text not null, " + END_DATE + " text not null );";

    public SqlLiteDataBaseFile(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Every statement uses IF NOT EXISTS, so running them against tables that already exist
        // does not fail.
        sqLiteDatabase.execSQL(DATABASE_CREATE_ENTITLEMENT);
        sqLiteDatabase.execSQL(DATABASE_CREATE_SUBSCRIPTION);
        sqLiteDatabase.execSQL(DATABASE_CREATE_PRINT_SUB);
        // This constant is declared further down the class; it is read here inside a method, so
        // its place in the file does not matter.
        sqLiteDatabase.execSQL(CREATE_TABLE_GOOGLE_IN_APP_PURCHASE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Deletes all rows of the given table, if the database is open.
     */
    public static void deleteAllRecord(SQLiteDatabase srcDatabase,
                                       String deleteTableName) {
        // A null table name, a null handle or a closed database makes the call return quietly with
        // nothing deleted.
        if (deleteTableName == null || srcDatabase == null || !srcDatabase.isOpen()) {
            return;
        }
        // The table name is joined straight into the SQL text, so it must be a real table name
        // such as one of the TABLE_ constants above.
        String deleteQuery = "delete from " + deleteTableName;
        srcDatabase.execSQL(deleteQuery);
    }

    public static final String TABLE_NAME_GOOGLE_PURCHASE_DATA = "google_in_app_purchase_data";
    public static final String COLUMN_NAME_GOOGLE_ORDER_ID = "order_id";
    public static final String COLUMN_NAME_GOOGLE_PACKAGE_NAME = "package_name";
    public static final String COLUMN_NAME_GOOGLE_SKU = "sku";
    public static final String COLUMN_NAME_GOOGLE_PURCHASE_TIME = "purchase_time";
    public static final String COLUMN_NAME_GOOGLE_PURCHASE_STATE = "purchase_state";
    public static final String COLUMN_NAME_GOOGLE_DEVELOPER_PAYLOAD = "developer_payload";
    public static final String COLUMN_NAME_GOOGLE_END_DATE = "end_date";
    public static final String COLUMN_NAME_GOOGLE_TOKEN = "token";
    public static final String COLUMN_NAME_GOOGLE_ORIGINAL_JSON = "original_json";
    public static final String COLUMN_NAME_GOOGLE_SIGNATURE = "signature";
    public static final String COLUMN_NAME_GOOGLE_IS_SUBS_ACTIVE = "is_subs_active";
    public static final String COLUMN_NAME_GOOGLE_IS_ALL_ACCESS = "is_all_access";
    public static final String COLUMN_NAME_GOOGLE_IS_AUTO_RENEWING = "is_auto_renewing";

    public static final String COLUMN_NAME_GOOGLE_ITEM_TYPE = "item_type";


    /**
     * Unlike the other tables, sku here is a primary key without NOT NULL, and purchase time and
     * end date use NUMERIC affinity. The three flag columns are INTEGER because SQLite has no
     * boolean type.
     */
    public static final String CREATE_TABLE_GOOGLE_IN_APP_PURCHASE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_GOOGLE_PURCHASE_DATA + " (" +
            COLUMN_NAME_GOOGLE_ORDER_ID + " TEXT," +
            COLUMN_NAME_GOOGLE_PACKAGE_NAME + " TEXT," +
            COLUMN_NAME_GOOGLE_SKU + " TEXT PRIMARY KEY," +
            COLUMN_NAME_GOOGLE_PURCHASE_TIME + " NUMERIC," +
            COLUMN_NAME_GOOGLE_PURCHASE_STATE + " INTEGER," +
            COLUMN_NAME_GOOGLE_DEVELOPER_PAYLOAD + " TEXT," +
            COLUMN_NAME_GOOGLE_END_DATE + " NUMERIC," +
            COLUMN_NAME_GOOGLE_TOKEN + " TEXT," +
            COLUMN_NAME_GOOGLE_ORIGINAL_JSON + " TEXT," +
            COLUMN_NAME_GOOGLE_SIGNATURE + " TEXT," +
            COLUMN_NAME_GOOGLE_IS_ALL_ACCESS + " INTEGER," +
            COLUMN_NAME_GOOGLE_IS_SUBS_ACTIVE + " INTEGER," +
            COLUMN_NAME_GOOGLE_IS_AUTO_RENEWING + " INTEGER" +
            ")";
}
