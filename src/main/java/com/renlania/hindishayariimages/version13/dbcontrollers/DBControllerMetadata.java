/*
 * Caches category metadata in a local SQLite table, where each row ties one subcategory to its
 * category, language, icon and type. Rows are added one at a time through insertMetadata and read
 * back as lists of string maps. A read returns the whole table, the distinct languages, the
 * categories of one language or the subcategories of one type. Each method opens the database,
 * runs one statement and closes it again. Schema changes drop the table, so after an upgrade it
 * stays empty until rows are inserted again.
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

public class DBControllerMetadata extends SQLiteOpenHelper {
    private static final String TAG = DBControllerMetadata.class.getSimpleName();

    public DBControllerMetadata(Context applicationcontext) {
        // Schema version 3; a number higher than the installed one makes the framework run
        // onUpgrade, which empties the table.
        super(applicationcontext, DATABASE_NAME, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The column order fixes the cursor indices used in getAllRows: id at 0, sub_id 1,
        // category_id 2, language_id 3, the three names at 4 to 6, then icon, type id and type
        // name at 7 to 9.
        String query = "CREATE TABLE "+METADATA_TABLE_NAME+" ( "
                + ID_TAG + " INTEGER PRIMARY KEY, "
                + SUBCATEGORY_ID + " TEXT,"
                + CATEGORY_ID + " TEXT,"
                + LANGUAGE_ID + " TEXT,"
                + SUBCATEGORY_NAME + " TEXT,"
                + CATEGORY_NAME + " TEXT,"
                + LANGUAGE_NAME + " TEXT,"
                + SUBCATEGORY_ICON + " TEXT,"
                + TYPE_ID + " TEXT,"
                + TYPE_NAME + " TEXT"
                +")";
        database.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int version_old, int current_version) {
        String query;
        // Throws away every cached row on upgrade instead of migrating it.
        query = "DROP TABLE IF EXISTS "+METADATA_TABLE_NAME;
        database.execSQL(query);
        onCreate(database);
    }

    public void deleteTable(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties the cache by rebuilding the table, which also restarts the assigned id numbers.
        db.execSQL("DROP TABLE IF EXISTS "+METADATA_TABLE_NAME);
        onCreate(db);
        db.close();
    }

    public void insertMetadata(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id column is left out so that SQLite assigns it; a key missing from the map is
        // stored as NULL.
        values.put(SUBCATEGORY_ID, queryValues.get(SUBCATEGORY_ID));
        values.put(CATEGORY_ID, queryValues.get(CATEGORY_ID));
        values.put(LANGUAGE_ID, queryValues.get(LANGUAGE_ID));
        values.put(SUBCATEGORY_NAME, queryValues.get(SUBCATEGORY_NAME));
        values.put(CATEGORY_NAME, queryValues.get(CATEGORY_NAME));
        values.put(LANGUAGE_NAME, queryValues.get(LANGUAGE_NAME));
        values.put(SUBCATEGORY_ICON, queryValues.get(SUBCATEGORY_ICON));
        values.put(TYPE_ID, queryValues.get(TYPE_ID));
        values.put(TYPE_NAME, queryValues.get(TYPE_NAME));
        database.insert(METADATA_TABLE_NAME, null, values);
        // Logs the table size after the insert, so it counts the new row when the insert
        // succeeded.
        Log.d("Count",getCount()+"  ");
        database.close();
    }


    public int getCount() {
        int count = 0;
        // COUNT(*) always returns one row, so the result is the row total, or 0 for an empty
        // table.
        String selectQuery = "SELECT COUNT(*) FROM "+METADATA_TABLE_NAME;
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



    public ArrayList<HashMap<String, String>> getAllLanguage() {

        final ArrayList<HashMap<String, String>> wordList = new ArrayList<>();
        // DISTINCT and GROUP BY on the same two columns both collapse duplicates, giving one map
        // per id and name pair: five rows across two languages yield two maps. With no ORDER BY,
        // the list comes in whatever order SQLite returns.
        String selectQuery = "SELECT DISTINCT "+LANGUAGE_ID+","+LANGUAGE_NAME+" FROM "+METADATA_TABLE_NAME+" GROUP BY "+
                LANGUAGE_ID+","+LANGUAGE_NAME;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);


        // On an empty result moveToFirst is false, so an empty list is returned.
        if (cursor.moveToFirst()) {

            do {
                HashMap<String, String> map = new HashMap<>();

                map.put(LANGUAGE_ID, cursor.getString(0));
                map.put(LANGUAGE_NAME, cursor.getString(1));

                wordList.add(map);

            } while (cursor.moveToNext());
        }

        Log.d(TAG, wordList.toString());

        cursor.close();
        database.close();
        // return metadata
        return wordList;
    }

    public ArrayList<HashMap<String, String>> getAllCategories(String id) {

        final ArrayList<HashMap<String, String>> wordList = new ArrayList<>();
        // Filters on language_id and keeps one map per distinct category id and name pair;
        // String.valueOf turns a null id into the text null, which is then bound as the value.
        String selectQuery = "SELECT DISTINCT "+CATEGORY_ID+","+CATEGORY_NAME+" FROM "+METADATA_TABLE_NAME+
                " WHERE "+LANGUAGE_ID+" = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(id)});


        if (cursor.moveToFirst()) {

            do {
                HashMap<String, String> map = new HashMap<>();

                map.put(CATEGORY_ID, cursor.getString(0));
                map.put(CATEGORY_NAME, cursor.getString(1));

                wordList.add(map);

            } while (cursor.moveToNext());
        }

        Log.d(TAG, wordList.toString());

        cursor.close();
        database.close();
        // return metadata
        return wordList;
    }

    public ArrayList<HashMap<String, String>> getAllSubCategories(String id) {

        final ArrayList<HashMap<String, String>> wordList = new ArrayList<>();
        // The parameter is matched against the type column, subcategory_type, not against a
        // category or language id. There is no DISTINCT, so each matching row gives one map.
        String selectQuery = "SELECT "+SUBCATEGORY_ID+","+SUBCATEGORY_NAME+","+LANGUAGE_NAME+","+CATEGORY_NAME+
                ","+SUBCATEGORY_ICON+","+TYPE_ID+","+TYPE_NAME+
                " FROM "+METADATA_TABLE_NAME+" WHERE "+TYPE_ID+" = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(id)});


        if (cursor.moveToFirst()) {

            do {
                HashMap<String, String> map = new HashMap<>();

                map.put(SUBCATEGORY_ID, cursor.getString(0));
                map.put(SUBCATEGORY_NAME, cursor.getString(1));
                map.put(LANGUAGE_NAME, cursor.getString(2));
                map.put(CATEGORY_NAME, cursor.getString(3));
                map.put(SUBCATEGORY_ICON, cursor.getString(4));
                map.put(TYPE_ID, cursor.getString(5));
                map.put(TYPE_NAME, cursor.getString(6));

                wordList.add(map);

            } while (cursor.moveToNext());
        }

        Log.d(TAG, wordList.toString());

        cursor.close();
        database.close();
        // return metadata
        return wordList;
    }

    public ArrayList<HashMap<String, String>> getAllSubCategories() {

        final ArrayList<HashMap<String, String>> wordList = new ArrayList<>();
        // Reads the same seven columns as the filtered overload, but for every row in the table.
        String selectQuery = "SELECT "+SUBCATEGORY_ID+","+SUBCATEGORY_NAME+","+LANGUAGE_NAME+","+CATEGORY_NAME+
                ","+SUBCATEGORY_ICON+","+TYPE_ID+","+TYPE_NAME+
                " FROM "+METADATA_TABLE_NAME;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);


        if (cursor.moveToFirst()) {

            do {
                HashMap<String, String> map = new HashMap<>();

                map.put(SUBCATEGORY_ID, cursor.getString(0));
                map.put(SUBCATEGORY_NAME, cursor.getString(1));
                map.put(LANGUAGE_NAME, cursor.getString(2));
                map.put(CATEGORY_NAME, cursor.getString(3));
                map.put(SUBCATEGORY_ICON, cursor.getString(4));
                map.put(TYPE_ID, cursor.getString(5));
                map.put(TYPE_NAME, cursor.getString(6));

                wordList.add(map);

            } while (cursor.moveToNext());
        }

        Log.d(TAG, wordList.toString());

        cursor.close();
        database.close();
        // return metadata
        return wordList;
    }


    public ArrayList<HashMap<String, String>> getAllRows() {

        final ArrayList<HashMap<String, String>> wordList = new ArrayList<>();
        // SELECT * returns all ten columns, but only the first seven are copied, so the icon and
        // type fields are absent from these maps.
        String selectQuery = "SELECT * FROM "+METADATA_TABLE_NAME;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);


        if (cursor.moveToFirst()) {

            do {
                HashMap<String, String> map = new HashMap<>();

                // The keys are the Dbconstants names, so ID_TAG holds the primary key as text.
                map.put(ID_TAG, cursor.getString(0));
                map.put(SUBCATEGORY_ID, cursor.getString(1));
                map.put(CATEGORY_ID, cursor.getString(2));
                map.put(LANGUAGE_ID, cursor.getString(3));
                map.put(SUBCATEGORY_NAME, cursor.getString(4));
                map.put(CATEGORY_NAME, cursor.getString(5));
                map.put(LANGUAGE_NAME, cursor.getString(6));

                wordList.add(map);

            } while (cursor.moveToNext());
        }

        Log.d(TAG, wordList.toString());

        cursor.close();
        database.close();
        // return metadata
        return wordList;
    }

}
