/*
 * Appends an item only when the list, compared by equals, does not already contain it.
 */
package app.util2;

import java.util.ArrayList;

public final class CollectionUtilsKt {
    public static final <T> void addUnique(ArrayList<T> arrayList, T item) {
        if (arrayList.contains(item)) {
            return;
        }
        arrayList.add(item);
    }
}
