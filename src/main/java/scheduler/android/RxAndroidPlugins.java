package scheduler.android;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.Scheduler;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Plugin hooks to override default Scheduler behavior.
 */
public final class RxAndroidPlugins {
	/**
	 * Null means no hook. The field is volatile so a hook set on one thread is seen by callers on
	 * other threads.
	 */
	private static volatile Function<Callable<Scheduler>, Scheduler> onInitMainThreadHandler;
	private static volatile Function<Scheduler, Scheduler> onMainThreadHandler;
	
	static Scheduler callRequireNonNull(Callable<Scheduler> callable) {
	    try {
	        Scheduler scheduler = callable.call();
	        if (scheduler == null) {
	            throw new NullPointerException("Scheduler Callable returned null");
	        }
	        return scheduler;
	    } catch (Throwable ex) {
	        Exceptions.propagate(ex);
	        // Reached only if Exceptions.propagate returns; Java then throws a NullPointerException here.
	        throw null;
	    }
	}
	
	static <T, R> R apply(Function<T, R> hook, T value) {
	    try {
	        return hook.apply(value);
	    } catch (Throwable ex) {
	        Exceptions.propagate(ex);
	        throw null;
	    }
	}
	
	static Scheduler applyRequireNonNull(Function<Callable<Scheduler>, Scheduler> hook,
	        Callable<Scheduler> callable) {
	    // The hook's result is checked for null, as callRequireNonNull checks the callable's result.
	    return Objects.requireNonNull(apply(hook, callable), "Scheduler Callable returned null");
	}

	/**
     * Returns the scheduler produced by the callable, passed through the callable hook
     * if one is set.
     *
     * @param scheduler callable to return a scheduler.
     * @return the scheduler returned by the hook, or the one directly returned by the callable.
     */
	public static Scheduler initMainThreadScheduler(Callable<Scheduler> scheduler) {
	    Objects.requireNonNull(scheduler, "scheduler == null");
	    // Read once into a local so the null check and the call use the same hook even if it is
	    // replaced meanwhile.
	    Function<Callable<Scheduler>, Scheduler> hook = onInitMainThreadHandler;
	    if (hook == null) {
	        return callRequireNonNull(scheduler);
	    }
	    return applyRequireNonNull(hook, scheduler);
	}
	
	/**
     * Passes the scheduler through the scheduler hook if one is set.
     *
     * @param scheduler the scheduler to decorate
     * @return the scheduler that should be used
     */
	public static Scheduler onMainThreadScheduler(Scheduler scheduler) {
	    Objects.requireNonNull(scheduler, "scheduler == null");
	    Function<Scheduler, Scheduler> hook = onMainThreadHandler;
	    if (hook == null) {
	        return scheduler;
	    }
	    return apply(hook, scheduler);
	}
}
