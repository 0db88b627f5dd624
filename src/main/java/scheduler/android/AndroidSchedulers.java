package scheduler.android;

import android.os.Looper;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

/**
 * Scheduler for android.
 */
public final class AndroidSchedulers {
    /**
     * Built once at class load, so the callable hook runs once, while the scheduler hook in mainThread()
     * runs on every call.
     */
    private static final Scheduler MAIN_THREAD = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override public Scheduler call() throws Exception {
            return MainHolder.DEFAULT;
        }
    });

    /**
     * A scheduler bound to the main looper.
     */
    public static Scheduler mainThread() {
        return RxAndroidPlugins.onMainThreadScheduler(MAIN_THREAD);
    }

    private static final class MainHolder {
        static final Scheduler DEFAULT = io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper(),
                false);
    }
}
