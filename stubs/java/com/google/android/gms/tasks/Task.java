// Stands in for Google Play services' Task: a result worked out off the main thread; listeners run on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Has no getResult, isSuccessful or isComplete, which Task offers.
 */
public class Task<T> {
    private final ArrayList<Object> listeners = new ArrayList<>();
    private boolean done;
    private T result;
    private Exception error;

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return add(listener);
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return add(listener);
    }

    // The stand-in's own: runs work on a new thread, then tells the listeners.
    public Task<T> start(Callable<T> work) {
        new Thread(() -> {
            try {
                T r = work.call();
                onMain(() -> finish(r, null));
            } catch (Exception e) {
                onMain(() -> finish(null, e));
            }
        }).start();
        return this;
    }

    protected static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private Task<T> add(Object listener) {
        if (done) {
            onMain(() -> call(listener));
        } else {
            listeners.add(listener);
        }
        return this;
    }

    private void finish(T r, Exception e) {
        result = r;
        error = e;
        done = true;
        listeners.forEach(this::call);
    }

    private void call(Object l) {
        if (error == null && l instanceof OnSuccessListener) {
            ((OnSuccessListener<T>) l).onSuccess(result);
        } else if (error != null && l instanceof OnFailureListener) {
            ((OnFailureListener) l).onFailure(error);
        }
    }
}
