package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Firebase Realtime Database location, not served here. Values live in memory under
 * their parent's path, in the order they were set, and every value set under a path is handed to
 * the child listeners of that path.
 */
public class DatabaseReference {

    private static final Map<String, LinkedHashMap<String, Object>> CHILDREN = new HashMap<>();
    private static final Map<String, List<ChildEventListener>> LISTENERS = new HashMap<>();
    private static long pushCount;

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path + "/" + name);
    }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        synchronized (CHILDREN) {
            return child(String.format("-%015d", ++pushCount));
        }
    }

    public void setValue(Object value) {
        String parent = path.substring(0, path.lastIndexOf('/'));
        String key = path.substring(path.lastIndexOf('/') + 1);
        String previousKey = null;
        List<ChildEventListener> listeners;
        synchronized (CHILDREN) {
            LinkedHashMap<String, Object> siblings = CHILDREN.get(parent);
            if (siblings == null) {
                siblings = new LinkedHashMap<>();
                CHILDREN.put(parent, siblings);
            }
            for (String sibling : siblings.keySet()) {
                previousKey = sibling;
            }
            siblings.put(key, value);
            listeners = new ArrayList<>(listenersOf(parent));
        }
        for (ChildEventListener listener : listeners) {
            listener.onChildAdded(new DataSnapshot(value), previousKey);
        }
    }

    /** Hands the listener every child already stored here, then each one added later. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        Map<String, Object> existing;
        synchronized (CHILDREN) {
            listenersOf(path).add(listener);
            existing = CHILDREN.containsKey(path) ? new LinkedHashMap<>(CHILDREN.get(path)) : new LinkedHashMap<String, Object>();
        }
        String previousKey = null;
        for (Map.Entry<String, Object> child : existing.entrySet()) {
            listener.onChildAdded(new DataSnapshot(child.getValue()), previousKey);
            previousKey = child.getKey();
        }
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        synchronized (CHILDREN) {
            listenersOf(path).remove(listener);
        }
    }

    private static List<ChildEventListener> listenersOf(String path) {
        List<ChildEventListener> listeners = LISTENERS.get(path);
        if (listeners == null) {
            listeners = new ArrayList<>();
            LISTENERS.put(path, listeners);
        }
        return listeners;
    }
}
