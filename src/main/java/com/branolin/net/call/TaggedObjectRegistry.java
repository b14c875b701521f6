/*
 * Keeps a flat list of objects per tag in a lazily created singleton map, appended two at a time.
 * remove() drops a tag's list and clear() drops every list.
 */
package com.branolin.net.call;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

public class TaggedObjectRegistry {

    private static TaggedObjectRegistry instance;
    private ArrayMap<Object, List<Object>> entries;

    private TaggedObjectRegistry() {
        entries = new ArrayMap<>();
    }

    public static TaggedObjectRegistry getInstance() {
        if (instance == null) {
            synchronized (TaggedObjectRegistry.class) {
                if (instance == null)
                    instance = new TaggedObjectRegistry();
            }
        }
        return instance;
    }

    /**
     * Both objects go into the same list in order, so after two calls with one tag the list holds
     * object1, object2, object1, object2. Null objects are stored as given, and a null tag is
     * ignored.
     */
    public void add(Object tag, Object object1, Object object2) {
        if (null != tag) {
            List<Object> objectList = entries.get(tag);
            if (null == objectList) {
                objectList = new ArrayList();
            }
            objectList.add(object1);
            objectList.add(object2);
            entries.put(tag, objectList);
        }
    }

    public void remove(Object tag) {
        if (null != tag) {
            List<Object> objectList = entries.get(tag);
            if (null != objectList && !objectList.isEmpty()) {
                for (Object object : objectList) {

                }
                entries.remove(tag);
            }
        }
    }

    public void clear() {
        // Copies the key set first because remove() deletes from the map while iterating.
        for (Object tag : new ArrayList<>(entries.keySet())) {
            remove(tag);
        }

    }

}
