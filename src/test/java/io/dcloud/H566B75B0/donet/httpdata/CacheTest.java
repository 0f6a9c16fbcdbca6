/*
 * Checks that HttpData's language call is cached. A repeat call gives the same names after the
 * server is stopped, and only a call made with an evicting key reaches the server and replaces the
 * cached entry. The helper turns one call into a list of names, or into a single error line, and
 * waits until something arrives.
 */
package io.dcloud.H566B75B0.donet.httpdata;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.dcloud.H566B75B0.AppTest;
import io.dcloud.H566B75B0.entity.LanguageEntity;
import io.rx_cache.DynamicKey;
import io.rx_cache.EvictDynamicKey;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;

/** HttpData's cached calls, here the languages. */
public class CacheTest extends AppTest {

    /** The languages of HttpData.getLanguage, the app's cached call. */
    private static List<String> cached() {
        // Written from the subscriber callbacks and read once waitFor returns. Because an error
        // adds one entry, a failing call also ends the wait, and the test's assertions then show
        // the error text.
        final List<String> got = new ArrayList<>();
        HttpData.getInstance().getLanguage(new Subscriber<LanguageEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                got.add("error " + e);
            }

            @Override
            public void onNext(LanguageEntity o) {
                // Each data bean adds one name in server order; an empty data array leaves the
                // list empty, so waitFor keeps polling.
                for (LanguageEntity.DataBean b : o.getData()) {
                    got.add(b.getLanguage());
                }
            }
        });
        waitFor(() -> !got.isEmpty());
        return got;
    }

    @Test
    public void aSecondCallIsAnsweredFromTheCacheWithoutTheServer() {
        List<String> first = cached();
        assertEquals("英语", first.get(0));
        // With the server down, only the cache can answer. A call that went to the network would
        // add an error entry and break the equality below.
        server.stop();
        assertEquals(first, cached());
    }

    @Test
    public void anEvictedCallAsksTheServerAndRefreshesTheCache() {
        List<String> before = cached();
        JsonObject added = new JsonObject();
        added.addProperty("language", "阿拉伯语");
        // The store is locked while the seed is edited, because the server's threads read the same
        // object.
        synchronized (server.store()) {
            JsonArray languages = server.store().seed.getAsJsonArray("languages");
            languages.add(added);
        }
        // The list is unchanged even though the server now has one more language, which shows that
        // the plain call still answers from the cache.
        assertEquals(before, cached());
        // EvictDynamicKey(true) drops the entry under "LanguageEntity" and fetches from
        // service_ruby; the later check on after shows that the app's own call reads this same
        // entry.
        LanguageEntity fresh = HttpData.cacheProviders.getLanguage(HttpData.service_ruby.getLanguage(),
                new DynamicKey("LanguageEntity"), new EvictDynamicKey(true)).toBlocking().first().getData();
        // The added object was appended to the seed array, so it comes back last.
        assertEquals("阿拉伯语", fresh.getData().get(fresh.getData().size() - 1).getLanguage());
        List<String> after = cached();
        assertEquals("阿拉伯语", after.get(after.size() - 1));
    }
}
