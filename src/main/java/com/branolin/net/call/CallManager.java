/*
 * Groups Retrofit calls under any tag object so that every call issued for one owner can be
 * cancelled together. The singleton is created lazily with double-checked locking.
 */
package com.branolin.net.call;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CallManager {

    private static CallManager instance;
    private ArrayMap<Object, List<Call>> calls;

    private CallManager() {
        calls = new ArrayMap<>();
    }

    public static CallManager getInstance() {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null)
                    instance = new CallManager();
            }
        }
        return instance;
    }

    /**
     * A null tag leaves the call untracked. Repeated adds under the same tag append to one list,
     * and the same call can be added twice.
     */
    public void add(Object tag, Call call) {
        if (null != tag) {
            List<Call> callList = calls.get(tag);
            if (null == callList) {
                callList = new ArrayList();
            }
            callList.add(call);
            calls.put(tag, callList);
        }
    }

    public void cancel(Object tag) {
        if (null != tag) {
            List<Call> callList = calls.get(tag);
            if (null != callList && !callList.isEmpty()) {
                for (Call call : callList) {
                    call.cancel();
                }
                calls.remove(tag);
            }
        }
    }

    public void clear() {
        // Iterates over a copy of the keys because cancel() removes entries from the map during
        // the loop.
        for (Object tag : new ArrayList<>(calls.keySet())) {
            cancel(tag);
        }
    }

}
