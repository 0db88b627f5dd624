package i.a.z.a;

import i.a.b0.b;
import i.a.c0.f_2;
import i.a.s_2;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Plugin hooks to override default Scheduler behavior.
 */
public final class a {
	/**
	 * Null means no hook. The field is volatile so a hook set on one thread is seen by callers on
	 * other threads.
	 */
	private static volatile f_2<Callable<s_2>, s_2> a;
	private static volatile f_2<s_2, s_2> b_3;
	
	static s_2 c(Callable<s_2> callable) {
	    try {
	        s_2 scheduler = callable.call();
	        if (scheduler == null) {
	            throw new NullPointerException("Scheduler Callable returned null");
	        }
	        return scheduler;
	    } catch (Throwable ex) {
	        b.a(ex);
	        // Reached only if b.a returns; Java then throws a NullPointerException here.
	        throw null;
	    }
	}
	
	static <T, R> R a(f_2<T, R> hook, T value) {
	    try {
	        return hook.apply(value);
	    } catch (Throwable ex) {
	        b.a(ex);
	        throw null;
	    }
	}
	
	static s_2 b(f_2<Callable<s_2>, s_2> hook,
	        Callable<s_2> callable) {
	    // The hook's result is checked for null, as c checks the callable's result.
	    return Objects.requireNonNull(a(hook, callable), "Scheduler Callable returned null");
	}

	/**
     * Returns the scheduler produced by the callable, passed through the callable hook
     * if one is set.
     *
     * @param scheduler callable to return a scheduler.
     * @return the scheduler returned by the hook, or the one directly returned by the callable.
     */
	public static s_2 d(Callable<s_2> scheduler) {
	    Objects.requireNonNull(scheduler, "scheduler == null");
	    // Read once into a local so the null check and the call use the same hook even if it is
	    // replaced meanwhile.
	    f_2<Callable<s_2>, s_2> hook = a;
	    if (hook == null) {
	        return c(scheduler);
	    }
	    return b(hook, scheduler);
	}
	
	/**
     * Passes the scheduler through the scheduler hook if one is set.
     *
     * @param scheduler the scheduler to decorate
     * @return the scheduler that should be used
     */
	public static s_2 e(s_2 scheduler) {
	    Objects.requireNonNull(scheduler, "scheduler == null");
	    f_2<s_2, s_2> hook = b_3;
	    if (hook == null) {
	        return scheduler;
	    }
	    return a(hook, scheduler);
	}
}
