// Stand-in for the RxCache library (not served by any registry): builds a provider interface whose
// methods (Observable<X> source, DynamicKey, EvictDynamicKey) -> Observable<Reply<X>> answer from a
// record file in the persistence folder (one per method and key: saved time, class name and Gson
// JSON of the data) while it is younger than the method's @LifeCache (none: until evicted);
// otherwise they subscribe to the source, store its result and answer with it.
package io.rx_cache.internal;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.rx_cache.DynamicKey;
import io.rx_cache.EvictDynamicKey;
import io.rx_cache.LifeCache;
import io.rx_cache.Reply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Answers provider calls from record files that are read from disk again on every call; RxCache
 * itself also keeps records in memory and serves them from there before going to disk.
 */
public class RxCache {

    public static class Builder {
        private File directory;

        public Builder persistence(File directory) {
            this.directory = directory;
            return this;
        }

        public <T> T using(Class<T> providers) {
            final File directory = this.directory;
            directory.mkdirs();
            return providers.cast(Proxy.newProxyInstance(providers.getClassLoader(), new Class[]{providers},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (method.getDeclaringClass() == Object.class) {
                                return method.invoke(this, args);
                            }
                            return provide(directory, method, args);
                        }
                    }));
        }
    }

    private static final Gson GSON = new Gson();

    @SuppressWarnings("unchecked")
    private static Observable<Reply<Object>> provide(File directory, Method method, Object[] args) {
        Observable<Object> source = null;
        Object key = "";
        boolean evict = false;
        for (Object arg : args) {
            if (arg instanceof Observable) {
                source = (Observable<Object>) arg;
            } else if (arg instanceof DynamicKey) {
                key = ((DynamicKey) arg).getDynamicKey();
            } else if (arg instanceof EvictDynamicKey) {
                evict = ((EvictDynamicKey) arg).evict();
            }
        }
        // Observable<Reply<X>>: X is the type the record is read back as.
        Type reply = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        // Only return types of the form Observable<Reply<X>> work here. A provider declared as
        // returning Observable<X>, which RxCache also accepts, makes this cast throw
        // ClassCastException when the method is called.
        final Type dataType = ((ParameterizedType) reply).getActualTypeArguments()[0];
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        final long lifeMillis = lifeCache == null ? Long.MAX_VALUE : lifeCache.timeUnit().toMillis(lifeCache.duration());
        final File file = new File(directory, (method.getName() + "_" + key).replaceAll("[^A-Za-z0-9_.-]", "_"));
        final Observable<Object> cloud = source;
        final boolean evictRecord = evict;
        return Observable.defer(new Func0<Observable<Reply<Object>>>() {
            @Override
            public Observable<Reply<Object>> call() {
                if (evictRecord) {
                    file.delete();
                } else {
                    Object data = read(file, dataType, lifeMillis);
                    if (data != null) {
                        return Observable.just(new Reply<>(data));
                    }
                }
                return cloud.map(new Func1<Object, Reply<Object>>() {
                    @Override
                    public Reply<Object> call(Object data) {
                        write(file, data);
                        return new Reply<>(data);
                    }
                });
            }
        });
    }

    private static Object read(File file, Type dataType, long lifeMillis) {
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            JsonObject record = GSON.fromJson(reader, JsonObject.class);
            long age = System.currentTimeMillis() - record.get("savedAt").getAsLong();
            if (age < 0 || age >= lifeMillis || !record.get("dataClass").getAsString().equals(typeName(dataType))) {
                return null;
            }
            return GSON.fromJson(record.get("data"), dataType);
        } catch (Exception e) {
            return null;
        }
    }

    private static void write(File file, Object data) {
        if (data == null) {
            return;
        }
        JsonObject record = new JsonObject();
        record.addProperty("savedAt", System.currentTimeMillis());
        record.addProperty("dataClass", data.getClass().getName());
        record.add("data", GSON.toJsonTree(data));
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            GSON.toJson(record, writer);
        } catch (IOException e) {
            file.delete();
        }
    }

    private static String typeName(Type type) {
        return type instanceof Class ? ((Class<?>) type).getName() : type.toString();
    }
}
