// Stand-in for the Task results of Firebase Auth (firebase-auth, which no registry here serves).
// The stand-in service answers at once, so a task is complete when it is made and its listeners
// run on the caller's thread.
package com.google.firebase.auth;

public final class AuthTask<T> {

    public interface SuccessListener<T> {
        void onSuccess(T result);
    }

    public interface FailureListener {
        void onFailure(Exception error);
    }

    public interface SuccessContinuation<T, R> {
        AuthTask<R> then(T result) throws Exception;
    }

    interface Work<T> {
        T run() throws Exception;
    }

    private final T result;

    private final Exception error;

    private AuthTask(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    static <T> AuthTask<T> of(Work<T> work) {
        try {
            return new AuthTask<>(work.run(), null);
        } catch (Exception e) {
            return new AuthTask<>(null, e);
        }
    }

    public boolean isSuccessful() {
        return error == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return error;
    }

    public AuthTask<T> addOnSuccessListener(SuccessListener<? super T> listener) {
        if (error == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public AuthTask<T> addOnFailureListener(FailureListener listener) {
        if (error != null) {
            listener.onFailure(error);
        }
        return this;
    }

    public <R> AuthTask<R> onSuccessTask(SuccessContinuation<? super T, R> continuation) {
        if (error != null) {
            return new AuthTask<>(null, error);
        }
        try {
            return continuation.then(result);
        } catch (Exception e) {
            return new AuthTask<>(null, e);
        }
    }
}
