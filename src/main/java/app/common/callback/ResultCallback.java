package app.common.callback;

/**
 * Receives the result of an asynchronous job. A null result means the job found or made nothing.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
