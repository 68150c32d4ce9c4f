/*
 * Wraps the single main table of the md_book SQLite database and maps each row to a Sh_Flower.
 * Callers must call open before any query, since every query uses the db field that open sets, and
 * close releases the helper's connection. Queries filter by subject, favourite flag, a LIKE match
 * on title or content, or id; all of them map rows through cursorToList except getItm, which reads
 * its one row itself. DatabaseHelper creates the table in a new database and drops and recreates
 * it on a version change.
 */
package ir.norrera.extera;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DBAdapter {
    /**
     * Values stored in the subject column; callers pass them to getAllItms and findSh_Flower to
     * filter rows.
     */
    public static final String SUB_FLOW1 = "flow1";
    public static final String SUB_FLOW2 = "flow2";
    public static final String SUB_FLOW3 = "flow3";
    public static final String SUB_FLOW4 = "flow4";
    public static final String SUB_FLOW5 = "flow5";
    public static final String SUB_FLOW6 = "flow6";
    public static final String SUB_FLOW7 = "flow7";
    public static final String SUB_FLOW8 = "flow8";
    public static final String SUB_FLOWER = "flower";
    public static final String SUB_TREE = "tree";
    public static final String KEY_MORE = "more";
    public static final String KEY_FAV = "fav";
    public static final String TAG = "bookapp.example";
    static final String DATABASE_NAME = "md_book";
    static final String DATABASE_MAINTABLE = "main";
    static final String KEY_ID = "id";
    static final String KEY_SUBJECT = "subject";
    static final String KEY_IMAGE_ADRS = "img_adrs";
    static final String KEY_TITLE = "title";
    static final String KEY_CONTENT = "content";
    /**
     * Column names are double-quoted in the DDL; fav defaults to 0, so rows inserted without it
     * are not favourites, and id is the integer primary key.
     */
    static final String CREATE_MAINTABLE =
            "CREATE TABLE " + "\"" + DATABASE_MAINTABLE + "\"" + " (" +
                    "\"" + KEY_TITLE + "\"" + " TEXT, " +
                    "\"" + KEY_CONTENT + "\"" + " TEXT, " +
                    "\"" + KEY_MORE + "\"" + " TEXT, " +
                    "\"" + KEY_FAV + "\"" + " INTEGER NOT NULL  DEFAULT 0, " +
                    "\"" + KEY_SUBJECT + "\"" + " TEXT, " +
                    "\"" + KEY_IMAGE_ADRS + "\"" + " TEXT, " +
                    "\"" + KEY_ID + "\"" + " INTEGER PRIMARY KEY  NOT NULL)";
    /**
     * Raising this makes onUpgrade drop the main table, which loses the copied book data and every
     * favourite.
     */
    static final int DATABASE_VERSION = 1;
    final Context context;
    DatabaseHelper DBHelper;
    SQLiteDatabase db;
    /**
     * Projection shared by every query, so cursorToList and getItm can find each column by name.
     */
    String[] allColumns = {
            KEY_ID,
            KEY_TITLE,
            KEY_SUBJECT,
            KEY_IMAGE_ADRS,
            KEY_CONTENT,
            KEY_MORE,
            KEY_FAV};

    public DBAdapter(Context context) {
        this.context = context;
        DBHelper = new DatabaseHelper(this.context);
    }

    /**
     * Opens or creates the file through the helper, and on first use onCreate builds an empty main
     * table; returning this lets calls be chained.
     */
    public DBAdapter open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        DBHelper.close();
    }

    /**
     * Selects DISTINCT rows whose subject equals the argument exactly; an unknown subject yields
     * an empty list, not null.
     */
    public List<Sh_Flower> getAllItms(String subject) {
        Cursor cursor = db.query(true, DATABASE_MAINTABLE,
                allColumns, KEY_SUBJECT + " == ?",
                new String[]{String.valueOf(subject)},
                null,
                null,
                null,
                null);
        List<Sh_Flower> sh_flowers = cursorToList(cursor);
        cursor.close();
        return sh_flowers;
    }

    /**
     * Unlike the other queries this one has no filter and no DISTINCT, so it returns every row.
     */
    public List<Sh_Flower> getAllItms() {
        Cursor cursor = db.query(DATABASE_MAINTABLE,
                allColumns, null, null, null, null, null);
        List<Sh_Flower> sh_flowers = cursorToList(cursor);
        cursor.close();
        return sh_flowers;
    }

    /**
     * Favourites are the rows with fav equal to 1, the value updateFavItem writes.
     */
    public List<Sh_Flower> getFavItms() throws SQLException {
        Cursor cursor = db.query(true, DATABASE_MAINTABLE,
                allColumns, KEY_FAV + " == 1", null, null, null, null, null);
        List<Sh_Flower> sh_flowers = cursorToList(cursor);
        cursor.close();
        return sh_flowers;
    }

    /**
     * The key is wrapped in % on both sides, so it matches anywhere in the title; key ro finds
     * rose within the given subject, and any % or _ inside the key also acts as a wildcard.
     */
    public List<Sh_Flower> findSh_Flower(String key, String subject) throws SQLException {
        List<Sh_Flower> sh_flowers;
        Cursor cursor =
                db.query(true, DATABASE_MAINTABLE,
                        allColumns,
                        KEY_TITLE + " LIKE ? AND " + KEY_SUBJECT + " == ?",
                        new String[]{"%" + key + "%", String.valueOf(subject)},
                        null,
                        null,
                        null, null);
        sh_flowers = cursorToList(cursor);
        cursor.close();
        return sh_flowers;
    }

    public List<Sh_Flower> findSh_Flower(String key) throws SQLException {
        List<Sh_Flower> sh_flowers;
        Cursor cursor =
                db.query(true, DATABASE_MAINTABLE,
                        allColumns,
                        KEY_TITLE + " LIKE ?",
                        new String[]{"%" + key + "%"},
                        null,
                        null,
                        null, null);
        sh_flowers = cursorToList(cursor);
        cursor.close();
        return sh_flowers;
    }

    /**
     * Uses the same substring match as findSh_Flower(String), but on the content column instead of
     * the title.
     */
    public List<Sh_Flower> findSh_Flower1(String key) throws SQLException {
        List<Sh_Flower> sh_flowers;
        Cursor cursor =
                db.query(true, DATABASE_MAINTABLE,
                        allColumns,
                        KEY_CONTENT + " LIKE ?",
                        new String[]{"%" + key + "%"},
                        null,
                        null,
                        null, null);
        sh_flowers = cursorToList(cursor);
        cursor.close();
        return sh_flowers;
    }

    /**
     * A new cursor sits before the first row, so moveToNext visits each row once, and an empty
     * cursor gives an empty list; the caller closes the cursor.
     */
    private List<Sh_Flower> cursorToList(Cursor cursor) {
        List<Sh_Flower> sh_flowers = new ArrayList<>();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Sh_Flower sh_flower = new Sh_Flower();
                sh_flower.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                sh_flower.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
                sh_flower.setSubject(cursor.getString(cursor.getColumnIndex(KEY_SUBJECT)));
                sh_flower.setImg_adrs(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_ADRS)));
                sh_flower.setContent(cursor.getString(cursor.getColumnIndex(KEY_CONTENT)));
                sh_flower.setMore(cursor.getString(cursor.getColumnIndex(KEY_MORE)));
                sh_flower.setfav(cursor.getInt(cursor.getColumnIndex(KEY_FAV)));
                sh_flowers.add(sh_flower);
            }
        }
        return sh_flowers;
    }

    /**
     * The id is compared with a quoted literal, for example id == '12', which SQLite converts to
     * an integer because the column has integer affinity.
     */
    public Sh_Flower getItm(int itemNo) throws SQLException {
        Sh_Flower itm = new Sh_Flower();
        Cursor cursor = db.query(true, DATABASE_MAINTABLE, allColumns, KEY_ID + " == " + "'" + itemNo + "' ", null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            itm.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
            itm.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
            itm.setSubject(cursor.getString(cursor.getColumnIndex(KEY_SUBJECT)));
            itm.setImg_adrs(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_ADRS)));
            itm.setContent(cursor.getString(cursor.getColumnIndex(KEY_CONTENT)));
            itm.setMore(cursor.getString(cursor.getColumnIndex(KEY_MORE)));
            itm.setfav(cursor.getInt(cursor.getColumnIndex(KEY_FAV)));
        }
        cursor.close();
        return itm;
    }

    /**
     * Writes only the fav column of the row with the item's id; returns true when a row changed
     * and false when no row has that id.
     */
    public boolean updateFavItem(Sh_Flower itm) {

        ContentValues newValues = new ContentValues();
        newValues.put(KEY_FAV, itm.getfav());
        return db.update(DATABASE_MAINTABLE, newValues, KEY_ID + "=" + itm.getId(), null) > 0;
    }

    /**
     * Uses the name md_book, the same name Splash copies the asset to, so the copied file is the
     * one this helper opens.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A failure to create the table is logged and not rethrown, so it does not propagate
            // out of the open call.
            try {
                db.execSQL(CREATE_MAINTABLE);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " +
                    oldVersion + " to " +
                    newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_MAINTABLE);
            onCreate(db);
        }
    }
}
