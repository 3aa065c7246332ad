// Stand-in for Firebase Realtime Database's Query (the service is not served here): a listener gets
// the node read from the local data file, posted on the main thread; a value listener removed
// before then gets nothing. The data never changes, so a value listener fires once.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class Query {
    private static final Set<ValueEventListener> registered =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        registered.add(listener);
        deliver(listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        registered.remove(listener);
    }

    private void deliver(ValueEventListener listener, boolean onlyIfRegistered) {
        Object value;
        DatabaseError error = null;
        try {
            // The data file is read right here, on the calling thread at registration, unlike the
            // SDK, which does its reads in the background; only the callback is posted.
            value = database.readTree();
            for (String key : path) {
                value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
            }
        } catch (IOException e) {
            value = null;
            error = new DatabaseError(DatabaseError.UNAVAILABLE, "The data file could not be read: " + e);
        }
        DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value);
        DatabaseError failure = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onlyIfRegistered && !registered.contains(listener)) return;
            if (failure != null) {
                registered.remove(listener);
                listener.onCancelled(failure);
            } else {
                listener.onDataChange(snapshot);
            }
        });
    }

    static List<String> append(List<String> path, String child) {
        List<String> result = new ArrayList<>(path);
        // Splits on slashes and drops empty segments, but does not reject the characters . # $ [ ]
        // that the SDK refuses in a path with a DatabaseException.
        for (String segment : child.split("/")) {
            if (!segment.isEmpty()) result.add(segment);
        }
        return result;
    }
}
