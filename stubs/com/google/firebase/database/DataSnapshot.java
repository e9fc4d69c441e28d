package com.google.firebase.database;

/**
 * Stand-in for a Firebase Realtime Database snapshot, not served here: the value as it was set.
 */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
