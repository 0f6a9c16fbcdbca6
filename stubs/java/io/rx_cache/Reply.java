// Stand-in for the RxCache library (not served by any registry): the data a provider answers with.
package io.rx_cache;

public class Reply<T> {
    private final T data;

    public Reply(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
