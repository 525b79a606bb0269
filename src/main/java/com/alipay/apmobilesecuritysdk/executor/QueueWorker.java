/*
 * Runs the shared queue's tasks in enqueue order on one background thread. The queue lock is held
 * only to check and take a task, never while the task runs. An exception from a task ends the
 * loop.
 */
package com.alipay.apmobilesecuritysdk.executor;

import android.os.Process;

final class QueueWorker implements Runnable {
    final SerialTaskQueue queue;

    QueueWorker(SerialTaskQueue serialTaskQueue) {
        this.queue = serialTaskQueue;
    }

    @Override
    public final void run() {
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            while (true) {
                Runnable runnable;
                synchronized (this.queue) {
                    if (this.queue.tasks.isEmpty()) {
                        // Enqueue holds this same lock, so a new task is either seen here or
                        // starts a new worker.
                        this.queue.workerThread = null;
                        return;
                    }
                    // Taking from the head keeps tasks in FIFO order.
                    runnable = this.queue.tasks.remove(0);
                }
                if (runnable != null) {
                    runnable.run();
                }
            }
        } catch (Exception e) {
        } finally {
            // The identity check avoids clearing a newer worker's reference.
            synchronized (this.queue) {
                // Allow the next enqueue to start a fresh worker thread
                if (this.queue.workerThread == Thread.currentThread()) {
                    this.queue.workerThread = null;
                }
            }
        }
    }
}
