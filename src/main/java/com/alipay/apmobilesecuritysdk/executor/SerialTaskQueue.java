package com.alipay.apmobilesecuritysdk.executor;

import java.util.LinkedList;

/**
 * Runs enqueued tasks one after another on a single background thread,
 * starting the thread on demand.
 */
public final class SerialTaskQueue {
    private static SerialTaskQueue instance = new SerialTaskQueue();
    Thread workerThread = null;
    LinkedList<Runnable> tasks = new LinkedList<>();

    public static SerialTaskQueue getInstance() {
        return instance;
    }

    public final synchronized void enqueue(Runnable runnable) {
        this.tasks.add(runnable);
        // A thread starts only when no worker is recorded, so tasks run one at a time in enqueue
        // order.
        if (this.workerThread == null) {
            this.workerThread = new Thread(new QueueWorker(this));
            this.workerThread.start();
        }
    }
}
