/*
 * Measures call duration by reporting whole elapsed seconds since start to a callback on a Handler
 * loop. It also keeps start and end timestamps, which fall back to the construction time when the
 * timer never ran.
 */
package tw.com.torrovik.IMAndroidSdk.utility;

import android.os.Handler;

/*
 * 計算通話時間用，Activity 有需要可以用來秀出通話時間
 *
 */
public class TimerTool {
    private long initTime;
    private long startTime;
    private long endTime;
    /**
     * Bound to the Looper of the thread that constructs the tool, which is where onTick runs.
     */
    private final Handler timerHandler = new Handler();
    private OnTimerCallback callback;

    public TimerTool(final OnTimerCallback callback){
        this.callback = callback;
        this.initTime = System.currentTimeMillis();
        this.startTime = 0L;
        this.endTime = 0L;
    }

    // Timer event. Reports the elapsed seconds every half second
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            int seconds = (int) ( (System.currentTimeMillis() - startTime) / 1000 ) ;
            callback.onTick(seconds);
            // Rescheduling every 500 ms means each second value is usually reported twice, e.g. 0,
            // 0, 1, 1.
            timerHandler.postDelayed(this, 1000 / 2);
        }
    };

    public void start() {
        this.startTime = System.currentTimeMillis();
        timerHandler.postDelayed(timerRunnable,0);
    }

    public void stop() {
        this.endTime = (this.startTime != 0) ? System.currentTimeMillis() : 0L;
        timerHandler.removeCallbacks(timerRunnable);
    }

    public long getStartTime() {
        return (this.startTime != 0) ? this.startTime : this.initTime;
    }

    public long getEndTime() {
        return (this.endTime != 0) ? this.endTime : this.initTime;
    }

    public interface  OnTimerCallback {
        void onTick(long seconds);
    }
}
