// Stand-in for Firebase Realtime Database's DatabaseError (the service is not served here): the
// stand-in reports UNAVAILABLE when its data file cannot be read.
package com.google.firebase.database;

public class DatabaseError {
    public static final int UNAVAILABLE = -10;

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
