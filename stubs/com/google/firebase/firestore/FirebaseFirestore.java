// Stand-in for Cloud Firestore: one in-memory store of documents keyed by path, shared by every
// caller of getInstance(). When the system property "firestore.data" names a JSON file, the store
// starts with that file's documents (an object mapping document path to an object of fields).
package com.google.firebase.firestore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    /** System property naming the JSON file the store starts with. */
    public static final String DATA_PROPERTY = "firestore.data";

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private static final Map<String, Map<String, Object>> store = new TreeMap<>();
    private static boolean loaded = false;

    private FirebaseFirestore() {
    }

    /**
     * Hands back the shared store without any FirebaseApp set-up, while Firestore's getInstance()
     * throws when the default FirebaseApp has not been initialised.
     */
    public static FirebaseFirestore getInstance() {
        synchronized (store) {
            if (!loaded) {
                load();
            }
        }
        return INSTANCE;
    }

    /** Empties the store and reloads the file named by "firestore.data", if it is set. */
    public static void reset() {
        synchronized (store) {
            store.clear();
            load();
        }
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }

    // ---- the store, used by the references and queries of this package ----

    /** A copy of the document's fields, or null when there is no document at path. */
    static Map<String, Object> read(String path) {
        synchronized (store) {
            Map<String, Object> fields = store.get(path);
            return fields == null ? null : copyFields(fields);
        }
    }

    static void write(String path, Map<String, Object> fields) {
        synchronized (store) {
            store.put(path, copyFields(fields));
        }
    }

    /** Changes the given fields; false when there is no document at path. */
    static boolean merge(String path, Map<String, Object> fields) {
        synchronized (store) {
            Map<String, Object> current = store.get(path);
            if (current == null) {
                return false;
            }
            // Each key is taken as a whole top-level field name and replaces that field, while
            // Firestore's update() reads a dotted key such as "a.b" as a path into a nested map.
            current.putAll(copyFields(fields));
            return true;
        }
    }

    /** Paths and copied fields of the documents directly inside a collection, by document id. */
    static List<Map.Entry<String, Map<String, Object>>> list(String collectionPath) {
        String prefix = collectionPath + "/";
        List<Map.Entry<String, Map<String, Object>>> found = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<String, Map<String, Object>> e : store.entrySet()) {
                String path = e.getKey();
                if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                    found.add(new AbstractMap.SimpleEntry<>(path, copyFields(e.getValue())));
                }
            }
        }
        return found;
    }

    static Map<String, Object> copyFields(Map<?, ?> fields) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : fields.entrySet()) {
            copy.put(String.valueOf(e.getKey()), copyValue(e.getValue()));
        }
        return copy;
    }

    /** Deep copy, with integers kept as Long and other numbers as Double, as the server gives them. */
    static Object copyValue(Object value) {
        if (value instanceof Integer || value instanceof Long || value instanceof Short
                || value instanceof Byte || value instanceof BigInteger) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Map) {
            return copyFields((Map<?, ?>) value);
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<?>) value) {
                copy.add(copyValue(item));
            }
            return copy;
        }
        return value;
    }

    // ---- the start file ----

    private static void load() {
        String file = System.getProperty(DATA_PROPERTY);
        if (file == null || file.isEmpty()) {
            loaded = true;
            return;
        }
        try {
            String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            JSONObject documents = new JSONObject(text);
            Iterator<String> paths = documents.keys();
            while (paths.hasNext()) {
                String path = paths.next();
                if (path.isEmpty() || path.split("/", -1).length % 2 != 0) {
                    throw new IllegalStateException(file + ": '" + path + "' is not a document path");
                }
                store.put(path, fromJson(documents.getJSONObject(path)));
            }
            loaded = true;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot load " + DATA_PROPERTY + " file " + file + ": " + e.getMessage(), e);
        }
    }

    private static Map<String, Object> fromJson(JSONObject object) throws JSONException {
        Map<String, Object> fields = new LinkedHashMap<>();
        Iterator<String> names = object.keys();
        while (names.hasNext()) {
            String name = names.next();
            fields.put(name, fromJsonValue(object.get(name)));
        }
        return fields;
    }

    private static Object fromJsonValue(Object value) throws JSONException {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return fromJson((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJsonValue(array.get(i)));
            }
            return list;
        }
        return copyValue(value);
    }
}
