// Stand-in for Firebase Realtime Database's FirebaseDatabase (the service is not served here): it
// serves the tree of one local JSON file, read afresh on each listener: the file named by the
// system property "firebase.database.json", else firebase-database.json on the class path (copied
// there from stubs/ by pom.xml), else stubs/firebase-database.json under the working directory.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    static final String DATA_FILE = "firebase-database.json";

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    // The whole tree as the SDK hands values out (Map, List, Long, Double, Boolean, String);
    // throws IOException when no data file can be read.
    Object readTree() throws IOException {
        String property = System.getProperty("firebase.database.json");
        InputStream in = property != null ? new FileInputStream(property)
                : FirebaseDatabase.class.getResourceAsStream("/" + DATA_FILE);
        if (in == null) {
            in = new FileInputStream(new File("stubs", DATA_FILE));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return toValue(JsonParser.parseReader(reader));
        } catch (RuntimeException e) {
            throw new IOException("Unreadable " + DATA_FILE, e);
        }
    }

    private static Object toValue(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                Object value = toValue(entry.getValue());
                if (value != null) map.put(entry.getKey(), value);
            }
            return map.isEmpty() ? null : map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) list.add(toValue(item));
            return list.isEmpty() ? null : list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isString()) return primitive.getAsString();
        double number = primitive.getAsDouble();
        if (number == Math.rint(number) && !primitive.getAsString().contains(".")
                && Math.abs(number) < 9.2e18) {
            return primitive.getAsLong();
        }
        return number;
    }
}
