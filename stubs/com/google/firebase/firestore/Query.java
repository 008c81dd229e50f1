// Stand-in for a Cloud Firestore query over one collection of the in-memory store: equality
// filters, ordering (a document without the ordered field is left out, as the server does) and a
// limit, applied in that order whatever order they were called in.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final String collectionPath;
    private final List<Object[]> filters;    // {field, value}
    private final List<Object[]> orders;     // {field, Direction}
    private final long limit;                // -1: none

    Query(String collectionPath, List<Object[]> filters, List<Object[]> orders, long limit) {
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[] {field, FirebaseFirestore.copyValue(value)});
        return new Query(collectionPath, more, orders, limit);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> more = new ArrayList<>(orders);
        more.add(new Object[] {field, direction});
        return new Query(collectionPath, filters, more, limit);
    }

    /**
     * Any value is kept here: 0 gives an empty result and a negative one means no limit. Firestore
     * rejects a limit that is not positive.
     */
    public Query limit(long limit) {
        return new Query(collectionPath, filters, orders, limit);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> doc : FirebaseFirestore.list(collectionPath)) {
            if (matches(doc.getValue())) {
                found.add(new QueryDocumentSnapshot(doc.getKey(), doc.getValue()));
            }
        }
        if (!orders.isEmpty()) {
            // Ties keep document id order, in the direction of the last ordering, as the server does.
            final Direction last = (Direction) orders.get(orders.size() - 1)[1];
            if (last == Direction.DESCENDING) {
                Collections.reverse(found);
            }
            Collections.sort(found, new Comparator<DocumentSnapshot>() {
                @Override
                public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                    for (Object[] order : orders) {
                        int c = compareValues(a.get((String) order[0]), b.get((String) order[0]));
                        if (c != 0) {
                            return order[1] == Direction.DESCENDING ? -c : c;
                        }
                    }
                    return 0;
                }
            });
        }
        if (limit >= 0 && found.size() > limit) {
            found = new ArrayList<>(found.subList(0, (int) limit));
        }
        return Tasks.forResult(new QuerySnapshot(found));
    }

    private boolean matches(Map<String, Object> fields) {
        for (Object[] filter : filters) {
            String field = (String) filter[0];
            if (!fields.containsKey(field) || compareValues(fields.get(field), filter[1]) != 0) {
                return false;
            }
        }
        for (Object[] order : orders) {
            if (!fields.containsKey((String) order[0])) {
                return false;
            }
        }
        return true;
    }

    /** Server value order: null, booleans, numbers, strings, anything else; then by value. */
    static int compareValues(Object a, Object b) {
        int ta = typeOrder(a);
        int tb = typeOrder(b);
        if (ta != tb) {
            return ta < tb ? -1 : 1;
        }
        if (a instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return a == null || a.equals(b) ? 0 : a.toString().compareTo(b.toString());
    }

    private static int typeOrder(Object value) {
        if (value == null) {
            return 0;
        } else if (value instanceof Boolean) {
            return 1;
        } else if (value instanceof Number) {
            return 2;
        } else if (value instanceof String) {
            return 3;
        }
        return 4;
    }
}
