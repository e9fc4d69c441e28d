/*
 * Persists small user and app settings in two private SharedPreferences files: one named by
 * PREF_UNIQUE_ID holds the device id and user token, and the MyPREFERENCES file holds the open
 * count, names, default values, image URL, phone number, network token and version. Each getter
 * reads the stored value afresh on every call and copies it into a matching field, and each setter
 * updates that field and then writes with apply. The fields are only last-seen copies while
 * storage stays authoritative, so separate instances built on the same context see each other's
 * writes.
 */
package com.renlania.hindishayariimages.version13.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesClass {

    /**
     * Supplied once by the constructor and used by every method to open the preference files, so
     * it must be non-null before any call is made.
     */
    Context context;
    public static final String MyPREFERENCES = "MyPrefs";

    /**
     * Serves both as the name of the second preferences file and as the key of the device id
     * stored inside it.
     */
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    private static final String PREF_USER_TOKEN="PREF_USER_TOKEN";

    /**
     * Registered means both the device id and the user token are present in the PREF_UNIQUE_ID
     * file; an empty string still counts as present, and only a missing key fails the check.
     */
    public boolean isRegisteredUser(){
        final SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_UNIQUE_ID,
                Context.MODE_PRIVATE);
        String uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);
        String userToken = sharedPrefs.getString(PREF_USER_TOKEN, null);

        return uniqueID != null && userToken != null;
    }

    /**
     * A missing key reads as 0; both branches return the stored number unchanged, so a stored -1
     * also comes back as -1.
     */
    public int getOpen_count() {
        open_count = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getInt
                ("open_count", 0);
        if (open_count!=-1){
            return open_count;
        }else {
            return -1;
        }
    }

    /**
     * Example: calling setOpen_count(getOpen_count() + 1) on a fresh install stores 1. apply
     * updates the in-memory map at once and writes to disk in the background, so a following get
     * already sees the new count.
     */
    public void setOpen_count(int open_count) {
        this.open_count= open_count;
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("open_count",  open_count);
        editor.apply();
    }

    private int open_count;

    public static final String TAG = PreferencesClass.class
            .getSimpleName();

    /**
     * Reads the device id from the PREF_UNIQUE_ID file and returns null until that key has been
     * written.
     */
    public String androidToken() {
        final SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_UNIQUE_ID,
                Context.MODE_PRIVATE);
        return sharedPrefs.getString(PREF_UNIQUE_ID, null);
    }


    /**
     * Reads the token from the PREF_UNIQUE_ID file, not from MyPREFERENCES, so it stays separate
     * from the value returned by getUserNetworkToken.
     */
    public String getUserToken() {
        final SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_UNIQUE_ID,
                Context.MODE_PRIVATE);
        return sharedPrefs.getString(PREF_USER_TOKEN, null);
    }

    /**
     * Writes into the PREF_UNIQUE_ID file, which is the file isRegisteredUser checks; passing null
     * removes the key, because putString with a null value acts as a remove.
     */
    public void setUserToken(String userToken) {

        final SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_UNIQUE_ID,
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(PREF_USER_TOKEN, userToken);
        editor.apply();
    }
    private String userToken;

    public PreferencesClass(Context context) {
        this.context = context;
    }

    private String user_name;

    /**
     * Returns the stored name, or null when the key is absent; both branches return the same
     * value.
     */
    public String getUser_name() {

        user_name = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString
                ("user_name", null);
        if (user_name!=null){
            return user_name;
        }else {
            return null;
        }

    }

    private String default_value;
    /**
     * Stored under "default_value", a key distinct from the "default_value1" key used by the
     * _reports variant, so the two pairs never overwrite each other.
     */
    public void setDefault_value(String default_value){
        this.default_value = default_value;
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("default_value", default_value);
        editor.apply();
    }

    public String getDefault_value(){
        default_value = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString
                ("default_value", null);
        if (default_value!=null){
            return default_value;
        }else {
            return null;
        }
    }


    private String default_name;
    /**
     * Stored under "default_name", separate from the "default_name1" key written by
     * setDefaultName_reports.
     */
    public void setDefaultName(String default_name){
        this.default_name = default_name;
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("default_name", default_name);
        editor.apply();
    }

    public String getDefaultName(){
        default_name = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString
                ("default_name", null);
        if (default_name!=null){
            return default_name;
        }else {
            return null;
        }
    }

    /**
     * As in the other setters, the field copy changes first and the preference write follows; the
     * next getUser_name call overwrites the field again from storage.
     */
    public void setUser_name(String user_name) {
        this.user_name= user_name;
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("user_name",  user_name);
        editor.apply();
    }

    private String imageurl;
    /**
     * Null means no URL has been saved under "imageurl".
     */
    public String getImageUrl() {
        imageurl = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString
                ("imageurl", null);
        if (imageurl!=null){
            return imageurl;
        }else {
            return null;
        }
    }
    public void setImageUrl(String imageurl) {
        this.imageurl= imageurl;
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("imageurl",  imageurl);
        editor.apply();
    }

    private String user_phone;
    /**
     * Reads the key "phonenumber", so any other code touching this value must use that exact key,
     * not the field name.
     */
    public String getPhoneNumber() {
        user_phone = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString
                ("phonenumber", null);
        if (user_phone!=null){
            return user_phone;
        }else {
            return null;
        }
    }
    public void setPhoneNumber(String user_phone) {
        this.user_phone= user_phone;
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("phonenumber",  user_phone);
        editor.apply();
    }
    private String UserNetworkToken;
    /**
     * Held in MyPREFERENCES under "UserNetworkToken", unlike the user token, which lives in the
     * PREF_UNIQUE_ID file.
     */
    public String getUserNetworkToken() {
        UserNetworkToken =context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString
                ("UserNetworkToken", null);
        if (UserNetworkToken!=null){
            return UserNetworkToken;
        }else {
            return null;
        }
    }
    public void setUserNetworkToken(String UserNetworkToken) {
        this.UserNetworkToken= UserNetworkToken;
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("UserNetworkToken",  UserNetworkToken);
        editor.apply();
    }

    /**
     * Writes to "default_value1", which keeps a second default value beside the one saved by
     * setDefault_value.
     */
    public void setDefault_value_reports(String default_value) {

        this.default_value1= default_value;
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("default_value1",  default_value);
        editor.apply();
    }

    private String default_value1;
    public String getDefault_value_reports() {
        default_value1 =context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString
                ("default_value1", null);
        if (default_value1!=null){
            return default_value1;
        }else {
            return null;
        }
    }

    /**
     * Writes to "default_name1", which keeps a second name beside the one saved by setDefaultName.
     */
    public void setDefaultName_reports(String default_name) {

        this.default_name1 = default_name;
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("default_name1", default_name);
        editor.apply();
    }

    private String default_name1;
    public String getDefaultName_reports() {
        default_name1 = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString
                ("default_name1", null);
        if (default_name1!=null){
            return default_name1;
        }else {
            return null;
        }
    }

    private String version;
    /**
     * Stores the version as a string; getVersion returns null until this method has been called.
     */
    public void setVersion(String version) {
        this.version = version;
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("version",  version);
        editor.apply();
    }
    public String getVersion() {

        version = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString
                ("version", null);
        if (version!=null){
            return version;
        }else {
            return null;
        }
    }


}
