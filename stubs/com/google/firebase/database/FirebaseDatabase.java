package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database, not served here: one database kept in memory for the
 * process, with no server behind it.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
