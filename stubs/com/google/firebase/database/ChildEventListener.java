package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's child listener, not served here.
 */
public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);
}
