/*
 * Keeps fetched notifications in one SQLite table, notifications_table, at schema version 1, and
 * exchanges each row as a map of column name to string. Inserted rows start with shown_or_not "0".
 * updateSHOWorNOT sets it to "1", and the two filtered readers split rows on that flag. Every
 * public method opens the writable database and closes it before returning, so no connection is
 * kept between calls. Row readers pick columns by position, so they depend on the column order in
 * onCreate.
 */
package com.renlania.hindishayariimages.version14.dbcontrollers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renlania.hindishayariimages.version13.constants.Dbconstants;

import java.util.ArrayList;
import java.util.HashMap;

public class DBControllerNotifications extends SQLiteOpenHelper {

    private static final String
            TAG = DBControllerNotifications.class.getSimpleName();

    /**
     * Written to shown_or_not on insert; the queries compare against the literal strings '0' and
     * '1'.
     */
    private static final String NO = "0";
    private static final String YES = "1";

    public DBControllerNotifications(Context applicationcontext) {
        super(applicationcontext, Dbconstants.DATABASE_NAME_NOTIFICATION, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        String query;
        query = "CREATE TABLE notifications_table ( " +
                "notifications_id_local INTEGER PRIMARY KEY, " + // 0
                "notifications_id TEXT," + // 1
                "user_name TEXT," + // 2
                "user_image TEXT,"+ // 3
                "created_at DATETIME DEFAULT NULL,"+ // 4
                "sub_id TEXT," + // 5
                "subcategory_name TEXT," + // 6
                "category_name TEXT," +  // 7
                "title TEXT," +  // 8
                "content TEXT,"+ // 9
                "image_url TEXT,"+ // 10
                "dayornight TEXT,"+ // 11
                "shown_or_not TEXT)"; // 12

        database.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int version_old, int current_version) {
        String query;
        query = "DROP TABLE IF EXISTS notifications_table";
        database.execSQL(query);
        onCreate(database);
    }

    /**
     * Empties all notifications by recreating the table; the schema stays the same as onCreate.
     */
    public void deleteNotTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query;
        query = "DROP TABLE IF EXISTS notifications_table";

        db.execSQL(query);
        this.onCreate(db);
        db.close();
    }


    /**
     * Keys missing from the map are stored as NULL. created_at is not set here, so it stays NULL
     * until updateDate runs, and every new row starts as not shown.
     */
    public void insertNotData(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("notifications_id", queryValues.get("notifications_id"));
        values.put("user_name", queryValues.get("user_name"));
        values.put("user_image", queryValues.get("user_image"));
        values.put("sub_id", queryValues.get("sub_id"));
        values.put("subcategory_name", queryValues.get("subcategory_name"));
        values.put("category_name", queryValues.get("category_name"));
        values.put("title", queryValues.get("title"));
        values.put("content", queryValues.get("content"));
        values.put("image_url", queryValues.get("image_url"));
        values.put("dayornight", queryValues.get("dayornight"));
        values.put("shown_or_not", NO);

        database.insert("notifications_table", null, values);
        database.close();
    }


    // Getting notifications Count
    public int getNotCount() {
        int count = 0;
        String countQuery = "SELECT COUNT(*) FROM notifications_table";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }
        database.close();

        // return count
        return count;
    }


    /**
     * Deletes every row with that server id, including duplicates, not just one.
     */
    public void deleteNotRow(String id) {
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM notifications_table WHERE notifications_id = ?";
        database.execSQL(deleteQuery, new Object[]{String.valueOf(id)});
        database.close();
    }

    /**
     * Returns every row regardless of shown_or_not, in the table's natural order, and returns an
     * empty list for an empty table.
     */
    public ArrayList<HashMap<String, String>> getAllNotRows() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();
        String selectQuery = "SELECT * FROM notifications_table";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<>();

                // The indices 0 to 12 follow the column order of the CREATE TABLE statement, so
                // adding or reordering columns there would shift these values.
                map.put("notifications_id_local", cursor.getString(0));
                map.put("notifications_id", cursor.getString(1));
                map.put("user_name", cursor.getString(2));
                map.put("user_image", cursor.getString(3));
                map.put("created_at", cursor.getString(4));
                map.put("sub_id", cursor.getString(5));
                map.put("subcategory_name", cursor.getString(6));
                map.put("category_name", cursor.getString(7));
                map.put("title", cursor.getString(8));
                map.put("content", cursor.getString(9));
                map.put("image_url", cursor.getString(10));
                map.put("shown_or_not", cursor.getString(12));
                map.put("dayornight", cursor.getString(11));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        Log.d(TAG, wordList.toString());
        cursor.close();
        database.close();
        return wordList;
    }


    /**
     * The first entry is always the blank map from emptyhashmap, so the list has one more entry
     * than there are shown rows. For example, 2 shown rows give 3 entries, and index 0 is blank.
     * With none shown, the list holds only the blank entry.
     */
    public ArrayList<HashMap<String, String>> getSingleNotRows() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();
        wordList.add(emptyhashmap());
        // SQLite sorts NULL lowest, so in this descending order rows whose created_at was never
        // set come last.
        String selectQuery = "SELECT * FROM notifications_table WHERE shown_or_not = '1' ORDER BY created_at DESC ";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<>();

                map.put("notifications_id_local", cursor.getString(0));
                map.put("notifications_id", cursor.getString(1));
                map.put("user_name", cursor.getString(2));
                map.put("user_image", cursor.getString(3));
                map.put("created_at", cursor.getString(4));
                map.put("sub_id", cursor.getString(5));
                map.put("subcategory_name", cursor.getString(6));
                map.put("category_name", cursor.getString(7));
                map.put("title", cursor.getString(8));
                map.put("content", cursor.getString(9));
                map.put("image_url", cursor.getString(10));
                map.put("shown_or_not", cursor.getString(12));
                map.put("dayornight", cursor.getString(11));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        Log.d(TAG, wordList.toString());
        cursor.close();
        database.close();
        return wordList;
    }

    /**
     * Has the same 13 keys as a row map with every value "", so callers can read any key from the
     * leading entry without a null check.
     */
    private HashMap<String, String> emptyhashmap() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("notifications_id_local", "");
        hashMap.put("notifications_id", "");
        hashMap.put("user_name", "");
        hashMap.put("user_image", "");
        hashMap.put("created_at", "");
        hashMap.put("sub_id", "");
        hashMap.put("subcategory_name", "");
        hashMap.put("category_name", "");
        hashMap.put("title", "");
        hashMap.put("content", "");
        hashMap.put("image_url", "");
        hashMap.put("shown_or_not", "");
        hashMap.put("dayornight", "");
        return hashMap;
    }


    /**
     * Returns rows not yet marked shown, unordered and with no blank leading entry; the list is
     * empty when every row is shown.
     */
    public ArrayList<HashMap<String, String>> getSingleNotRowsNotShown() {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();
        String selectQuery = "SELECT * FROM notifications_table WHERE shown_or_not = '0'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<>();

                map.put("notifications_id_local", cursor.getString(0));
                map.put("notifications_id", cursor.getString(1));
                map.put("user_name", cursor.getString(2));
                map.put("user_image", cursor.getString(3));
                map.put("created_at", cursor.getString(4));
                map.put("sub_id", cursor.getString(5));
                map.put("subcategory_name", cursor.getString(6));
                map.put("category_name", cursor.getString(7));
                map.put("title", cursor.getString(8));
                map.put("content", cursor.getString(9));
                map.put("image_url", cursor.getString(10));
                map.put("shown_or_not", cursor.getString(12));
                map.put("dayornight", cursor.getString(11));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        Log.d(TAG, wordList.toString());
        cursor.close();
        database.close();
        return wordList;
    }


    /**
     * Returns true when at least one row has this server id. For example, an id stored twice gives
     * a count of 2 and returns true; an unknown id gives 0 and returns false.
     */
    public boolean IsNotPresent(String notifications_id) {

        boolean result = false;
        String countQuery = "SELECT COUNT(*) FROM notifications_table WHERE notifications_id = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(countQuery, new String[]{String.valueOf(notifications_id)});
        if (cursor.moveToFirst()) {
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            if(count > 0){
                result = true;
            }else{
                result = false;
            }

            cursor.close();
        }
        database.close();

        return result;
    }


    /**
     * Marks every row with this server id as shown, which moves them from getSingleNotRowsNotShown
     * to getSingleNotRows.
     */
    public void updateSHOWorNOT(String id) {
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE notifications_table SET shown_or_not = '1' WHERE notifications_id=?";
        database.execSQL(updateQuery, new Object[]{String.valueOf(id)});
        database.close();
    }

    /**
     * Stores the date string exactly as given. getSingleNotRows sorts on this stored value, so
     * dates for different rows should use one consistent format.
     */
    public void updateDate(String date, String id) {
        SQLiteDatabase database = this.getWritableDatabase();
        String updateQuery = "UPDATE notifications_table SET created_at = ? WHERE notifications_id=?";
        database.execSQL(updateQuery, new Object[]{String.valueOf(date), String.valueOf(id)});
        database.close();
    }
}
