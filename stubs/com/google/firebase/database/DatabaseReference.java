// Stand-in for Firebase Realtime Database's DatabaseReference (the service is not served here): a
// path in the local data file; see FirebaseDatabase and Query.
package com.google.firebase.database;

import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, append(path, pathString));
    }
}
