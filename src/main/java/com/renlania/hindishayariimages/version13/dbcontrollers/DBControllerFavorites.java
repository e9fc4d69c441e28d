/*
 * Stores the user's favorite posts in a local SQLite database, in one table of ten text fields
 * behind an auto-assigned integer key. Posts go in and come out as string maps keyed by the shared
 * column names, so insertFavData and getAllRows use the same keys. Each method opens the database,
 * runs one statement or query and closes it again, so the only set-up needed is constructing the
 * helper. Presence checks and deletes match on the post's own id, not on the local key.
 */
package com.renlania.hindishayariimages.version13.dbcontrollers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import static com.renlania.hindishayariimages.version13.constants.Dbconstants.*;

public class DBControllerFavorites extends SQLiteOpenHelper {
    private static final String TAG = DBControllerFavorites.class.getSimpleName();

    public DBControllerFavorites(Context applicationcontext) {
        // Schema version 1; raising it makes the framework call onUpgrade on existing installs.
        super(applicationcontext, DATABASE_NAME_FAV, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The column order here fixes the cursor indices 0 to 10 read in getAllRows. An INTEGER
        // PRIMARY KEY is filled in by SQLite when an insert leaves it out, as insertFavData does.
        String query = "CREATE TABLE "+FAVORITES_TABLE_NAME+" ( "
                + POST_ID_TAG + " INTEGER PRIMARY KEY, "
                + POST_ID + " TEXT,"
                + USER_ID + " TEXT,"
                + USER_NAME + " TEXT,"
                + USER_IMAGE + " TEXT,"
                + IMAGE_URL + " TEXT,"
                + CREATED_AT + " TEXT,"
                + SUBCATEGORY_NAME + " TEXT,"
                + CATEGORY_NAME + " TEXT,"
                + LANGUAGE_NAME + " TEXT,"
                + CONTENT + " TEXT"
                +")";
        database.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int version_old, int current_version) {
        String query;
        // An upgrade drops the table and recreates it empty, so every saved favorite is lost
        // rather than migrated.
        query = "DROP TABLE IF EXISTS "+FAVORITES_TABLE_NAME;
        database.execSQL(query);
        onCreate(database);
    }

    public void deleteTable(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears all favorites by dropping and recreating the table rather than deleting rows.
        db.execSQL("DROP TABLE IF EXISTS "+FAVORITES_TABLE_NAME);
        onCreate(db);
        db.close();
    }

    public void insertFavData(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // A key missing from the map yields null, which is stored as a NULL column; nothing stops
        // the same post id from being inserted twice.
        values.put(POST_ID, queryValues.get(POST_ID));
        values.put(USER_ID, queryValues.get(USER_ID));
        values.put(USER_NAME, queryValues.get(USER_NAME));
        values.put(USER_IMAGE, queryValues.get(USER_IMAGE));
        values.put(IMAGE_URL, queryValues.get(IMAGE_URL));
        values.put(CREATED_AT, queryValues.get(CREATED_AT));
        values.put(SUBCATEGORY_NAME, queryValues.get(SUBCATEGORY_NAME));
        values.put(CATEGORY_NAME, queryValues.get(CATEGORY_NAME));
        values.put(LANGUAGE_NAME, queryValues.get(LANGUAGE_NAME));
        values.put(CONTENT, queryValues.get(CONTENT));
        database.insert(FAVORITES_TABLE_NAME, null, values);
        database.close();
    }


    public int getCount() {
        int count = 0;
        // COUNT(*) always yields one row, so count is the table size, or 0 when the table is
        // empty.
        String selectQuery = "SELECT COUNT(*) FROM "+FAVORITES_TABLE_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if(cursor.moveToFirst()){
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }
        db.close();
        return count;
    }


    public void deleteRow(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this post id, so duplicate inserts of one post are all removed
        // together.
        String query = "DELETE FROM "+FAVORITES_TABLE_NAME+" WHERE "+POST_ID+" = ?";
        db.execSQL(query, new Object[]{String.valueOf(id)});
        db.close();
    }


    public ArrayList<HashMap<String, String>> getAllRows() {

        final ArrayList<HashMap<String, String>> wordList = new ArrayList<>();
        HashMap<String,String> map1 = new HashMap<>();
        String selectQuery = "SELECT * FROM "+FAVORITES_TABLE_NAME;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        // Placeholder entry always placed first in the list
        map1.put(POST_ID_TAG,"");
        map1.put(POST_ID,"");
        map1.put(USER_ID, "");
        map1.put(USER_NAME,"Demo User");
        map1.put(USER_IMAGE,"");
        map1.put(IMAGE_URL, "");
        map1.put(CREATED_AT, "");
        map1.put(SUBCATEGORY_NAME, "Hindi Jokes");
        map1.put(CATEGORY_NAME, "Jokes");
        map1.put(LANGUAGE_NAME, "English");
        map1.put(CONTENT, "Content");
        // The placeholder makes the list one longer than the table: three saved favorites give
        // four entries, with the demo entry at index 0, so real rows start at index 1.
        wordList.add(map1);


        if (cursor.moveToFirst()) {

            do {
                HashMap<String, String> map = new HashMap<>();

                // The local integer key comes back as text through getString, so every value in
                // the map is a string.
                map.put(POST_ID_TAG, cursor.getString(0));
                map.put(POST_ID, cursor.getString(1));
                map.put(USER_ID, cursor.getString(2));
                map.put(USER_NAME, cursor.getString(3));
                map.put(USER_IMAGE, cursor.getString(4));
                map.put(IMAGE_URL, cursor.getString(5));
                map.put(CREATED_AT, cursor.getString(6));
                map.put(SUBCATEGORY_NAME, cursor.getString(7));
                map.put(CATEGORY_NAME, cursor.getString(8));
                map.put(LANGUAGE_NAME, cursor.getString(9));
                map.put(CONTENT, cursor.getString(10));

                wordList.add(map);

            } while (cursor.moveToNext());
        }

        Log.d(TAG, wordList.toString());

        cursor.close();
        database.close();
        return wordList;
    }

    public boolean IsPresent(String post_id) {
        boolean output = false;
        // The id is passed as a bound parameter, and String.valueOf turns a null id into the text
        // null. At least one matching row gives true, so duplicates still count as present.
        String selectQuery = "SELECT COUNT(*) FROM "+FAVORITES_TABLE_NAME+" WHERE "+POST_ID+" = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(post_id)});
        if(cursor.moveToFirst()){
            cursor.moveToFirst();
            int counter = cursor.getInt(0);
            if(counter > 0){
                output = true;
            }else {
                output = false;
            }
            cursor.close();
        }
        db.close();
        return output;
    }

}
