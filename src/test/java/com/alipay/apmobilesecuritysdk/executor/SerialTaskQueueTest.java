/*
 * Checks that the shared queue runs tasks one at a time in enqueue order on a worker thread, that
 * a throwing task ends that worker, and that a later enqueue runs what was left.
 */
package com.alipay.apmobilesecuritysdk.executor;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerialTaskQueueTest {
    @Test(timeout = 10000)
    public void runsTasksInOrderOnWorkerUntilOneThrows() throws Exception {
        SerialTaskQueue queue = SerialTaskQueue.getInstance();
        List<Object> ran = new Vector<>();
        // Holds the first task so every later task is queued before any of them runs.
        CountDownLatch gate = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        queue.enqueue(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
            }
            ran.add(Thread.currentThread());
        });
        queue.enqueue(null);
        queue.enqueue(() -> ran.add(2));
        queue.enqueue(() -> {
            throw new IllegalStateException();
        });
        queue.enqueue(() -> ran.add(3));
        // Read while the first task is still blocked on the gate.
        Thread worker = queue.workerThread;
        gate.countDown();
        worker.join();
        // The null entry adds nothing, and task 3 has not run yet.
        assertEquals(Arrays.asList(worker, 2), ran);
        // This new task lets the leftover task 3 run first, so the list ends with 3.
        queue.enqueue(done::countDown);
        done.await();
        assertEquals(Arrays.asList(worker, 2, 3), ran);
    }
}
