/*
 * Threading helpers. getExecutor exposes AsyncTask's shared pool, which the file writes use.
 * runOnMainThreadAndWait runs a Runnable on the main looper; on the main thread it runs at once.
 * From another thread it posts a message with what 1, carrying the Runnable and an optional latch,
 * to a lazily created MainHandler and can block until the latch is counted down.
 */
package cn.albevex.httpext.test.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public class ThreadUtils {


    /**
     * Created on first use inside getMainHandler, under the class lock.
     */
    private static Handler mainHandler = null;

    private static class MainHandler extends Handler {
        public MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            // The message object is a pair of the Runnable and its latch. The latch is null for
            // callers that do not wait.
            switch (message.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    Pair<Runnable, CountDownLatch> info = (Pair<Runnable, CountDownLatch>) message.obj;
                    info.first.run();
                    // Counting down only after run returns is what lets a waiting caller know the
                    // work has finished.
                    if (info.second != null)
                        info.second.countDown();
                    break;
            }
        }
    }

    public static Executor getExecutor(){
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    public static void runOnMainThread(final Runnable runnable) {
        runOnMainThreadAndWait(runnable, false);
    }

    public static void runOnMainThreadAndWait(final Runnable runnable, final boolean wait) {
        // Running inline on the main thread avoids posting to its own queue and then blocking
        // while waiting for it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            CountDownLatch latch = null;
            if (wait)
                latch = new CountDownLatch(1);

            Pair<Runnable, CountDownLatch> arg = new Pair<Runnable, CountDownLatch>(runnable, latch);

            getMainHandler().obtainMessage(1, arg).sendToTarget();
            if (wait) {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag. The caller then returns without knowing whether
                    // the Runnable has run.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private static Handler getMainHandler() {
        synchronized (ThreadUtils.class) {
            if (mainHandler == null)
                mainHandler = new MainHandler();

            return mainHandler;
        }
    }
}
