// Stand-in for the RxCache library (not served by any registry): the key a provider's record is kept under.
package io.rx_cache;

public class DynamicKey {
    private final Object dynamicKey;

    public DynamicKey(Object dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }
}
