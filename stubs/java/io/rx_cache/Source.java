// Stand-in for the RxCache library (not served by any registry): where a Reply's data came from.
package io.rx_cache;

public enum Source {
    PERSISTENCE, CLOUD
}
