/*
 * Bundles callbacks into one Runnable that runs them in the order they were added.
 */
package com.syvimex.patient.oss;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一组回调，作为一个 Runnable 交给 UIDispatcher 在UI线程依次执行。
 * 回调可能在 OSS 的后台线程里添加，所以用线程安全的列表。
 */
public class CallbackGroup implements Runnable {
    private List<Runnable> callbacks = new CopyOnWriteArrayList<Runnable>();

    public void add(Runnable callback) {
        callbacks.add(callback);
    }

    @Override
    public void run() {
        // Iterates over a snapshot of the list, so callbacks added during this run are not run in
        // this pass; one that throws stops the rest.
        for (Runnable callback : callbacks) {
            callback.run();
        }
    }
}
