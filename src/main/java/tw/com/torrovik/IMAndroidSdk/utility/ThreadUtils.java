package tw.com.torrovik.IMAndroidSdk.utility;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Main-thread helpers for InstantMessageService.
 */
public class ThreadUtils {

    /**
     * Runs the task on the main thread and returns when it has run. On the main thread it runs at
     * once, so nested calls do not wait on themselves.
     */
    public static void runOnMainSync(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                task.run();
            } finally {
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Builds a timeout that runs the task on the main thread delayMillis after startTimeout.
     */
    public static Object setTimeout(Runnable task, long delayMillis) {
        return new TimeoutEvent(task, delayMillis);
    }

    public static void startTimeout(Object timeoutEvent) {
        if (timeoutEvent instanceof TimeoutEvent) {
            TimeoutEvent event = (TimeoutEvent) timeoutEvent;
            event.handler.removeCallbacks(event.task);
            event.handler.postDelayed(event.task, event.delayMillis);
        }
    }

    /**
     * A timeout that has not fired yet never fires.
     */
    public static void stopTimeout(Object timeoutEvent) {
        if (timeoutEvent instanceof TimeoutEvent) {
            TimeoutEvent event = (TimeoutEvent) timeoutEvent;
            event.handler.removeCallbacks(event.task);
        }
    }

    private static class TimeoutEvent {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable task;
        private final long delayMillis;

        private TimeoutEvent(Runnable task, long delayMillis) {
            this.task = task;
            this.delayMillis = delayMillis;
        }
    }
}
