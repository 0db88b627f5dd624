package i.a.z.b;

import android.os.Handler;
import android.os.Looper;

import i.a.s_2;

import java.util.concurrent.Callable;

/**
 * Scheduler for android.
 */
public final class a {
    /**
     * Built once at class load, so the callable hook runs once, while the scheduler hook in a()
     * runs on every call.
     */
    private static final s_2 a_4 = i.a.z.a.a.d(new Callable<s_2>() {
        @Override public s_2 call() throws Exception {
            return b.a;
        }
    });

    /**
     * A scheduler bound to the main looper.
     */
    public static s_2 a() {
        return i.a.z.a.a.e(a_4);
    }

    private static final class b {
        static final s_2 a = new i.a.z.b.b(new Handler(Looper.getMainLooper()),
                false);
    }
}
