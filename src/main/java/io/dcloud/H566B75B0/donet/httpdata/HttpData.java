/*
 * Gives one method per backend call that builds the request through the Retrofit service. Lookup
 * lists such as countries, types and regions are then routed through an RxCache provider under a
 * fixed key and unwrapped from their Reply, so observers get the bare entity. Every other call
 * goes straight to the network. Each method then subscribes the caller's Observer so that work
 * runs in the background and results arrive on the main thread. The service and the cache are
 * static, built once when the class is initialized and shared by every instance; callers reach it
 * through getInstance.
 */
package io.dcloud.H566B75B0.donet.httpdata;

import io.dcloud.H566B75B0.donet.Api.CacheProviders;
import io.dcloud.H566B75B0.donet.Api.CddApi;
import io.dcloud.H566B75B0.donet.net.Retrofit.RetrofitUtils;
import io.dcloud.H566B75B0.utils.FileUtil;
import io.rx_cache.DynamicKey;
import io.rx_cache.EvictDynamicKey;
import io.rx_cache.Reply;
import io.rx_cache.internal.RxCache;

import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络请求接口
 */

public class HttpData extends RetrofitUtils {


    /**
     * Built at class initialization from the Retrofit instance returned by the inherited
     * getRetrofitRuby; every method here sends its request through it.
     */
    protected static final CddApi service_ruby = getRetrofitRuby().create(CddApi.class);
    /**
     * RxCache generates the provider implementation from the interface and keeps records on disk
     * under the given directory. Cached lookups therefore outlive the process until their life
     * runs out.
     */
    protected static final CacheProviders cacheProviders =
            new RxCache.Builder()
                    .persistence(FileUtil.getcacheDirectory())//设置缓存文件存放地址
                    .using(CacheProviders.class);

    /**
     * The holder class is loaded, and the instance created, only on the first call. JVM class
     * initialization makes this happen once even when several threads call at the same time.
     */
    public static HttpData getInstance() {
        return HttpData.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final HttpData INSTANCE = new HttpData();
    }

    /**
     * 线程切换
     */
    public static <T> void setSubscribe(Observable<T> o, Observer<T> s) {
        // Subscription happens on a background scheduler, so network and disk work stay off the UI
        // thread, and observeOn delivers onNext, onError and onCompleted on the Android main
        // thread, where the observer may touch views. The request itself starts only with this
        // subscribe call.
        o.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Raw types are used, so the compiler does not check that the observer accepts the
     * CountryEntity it will receive.
     */
    public void getCountry(Observer subscriber) {
        Observable observable = service_ruby.getCountry();
        // EvictDynamicKey(false) keeps any stored record. Within its ten-minute life the cached
        // reply is emitted and the network Observable is never subscribed; otherwise the request
        // runs and its result is stored under this key.
        Observable   observableCahce = cacheProviders.CountryEntity(observable,
                new DynamicKey("CountryEntity"),
                new EvictDynamicKey(false)).map(
                new HttpResultFuncCcche<>());

        setSubscribe(observableCahce, subscriber);
    }

    public void getMember(Observer subscriber) {
        Observable observable = service_ruby.getMember();
        Observable   observableCahce = cacheProviders.getMember(observable,
                new DynamicKey("MemberEntity"),
                new EvictDynamicKey(false)).map(
                new HttpResultFuncCcche<>());
        setSubscribe(observableCahce, subscriber);
    }

    public void getRequire(Observer subscriber) {
        Observable observable = service_ruby.getRequire();
        // This provider has no lifetime and eviction is never requested here, so once a record is
        // stored it keeps being served from the cache.
        Observable   observableCahce = cacheProviders.getRequire(observable,
                new DynamicKey("Require2Entity"),
                new EvictDynamicKey(false)).map(
                new HttpResultFuncCcche<>());
        setSubscribe(observableCahce, subscriber);
    }


    public void getType(Observer subscriber) {
        Observable observable = service_ruby.getType();
        Observable   observableCahce = cacheProviders.getType(observable,
                new DynamicKey("TypeEntity"),
                new EvictDynamicKey(false)).map(
                new HttpResultFuncCcche<>());
        setSubscribe(observableCahce, subscriber);
    }

    /**
     * Ads bypass the cache, so each call fetches them from the network.
     */
    public void getAd(Observer subscriber) {
        Observable observable = service_ruby.getAd();
        setSubscribe(observable, subscriber);
    }

    public void getLanguage(Observer subscriber) {
        Observable observable = service_ruby.getLanguage();
        Observable   observableCahce = cacheProviders.getLanguage(observable,
                new DynamicKey("LanguageEntity"),
                new EvictDynamicKey(false)).map(
                new HttpResultFuncCcche<>());
        setSubscribe(observableCahce, subscriber);
    }

    public void getData(Observer subscriber) {
        Observable observable = service_ruby.getData();
        Observable   observableCahce = cacheProviders.getData(observable,
                new DynamicKey("DataEntity"),
                new EvictDynamicKey(false)).map(
                new HttpResultFuncCcche<>());
        setSubscribe(observableCahce, subscriber);
    }

    /**
     * Map entries are posted as form fields. The call is not cached, so each invocation sends a
     * new submission.
     */
    public void Examine(Map<String, String> map, Observer subscriber) {
        Observable observable = service_ruby.Examine(map);
        setSubscribe(observable, subscriber);
    }

    public void factory(Map<String, String> map, Observer subscriber) {
        Observable observable = service_ruby.factory(map);
        setSubscribe(observable, subscriber);
    }

    public void send_sms(Map<String, String> map, Observer subscriber) {
        Observable observable = service_ruby.send_sms(map);
        setSubscribe(observable, subscriber);
    }

    public void send_sms_international(Map<String, String> map, Observer subscriber) {
        Observable observable = service_ruby.send_sms_international(map);
        setSubscribe(observable, subscriber);
    }

    public void register(Map<String, String> map, Observer subscriber) {
        Observable observable = service_ruby.register(map);
        setSubscribe(observable, subscriber);
    }


    public void login(Map<String, String> map, Observer subscriber) {
        Observable observable = service_ruby.login(map);
        setSubscribe(observable, subscriber);
    }


    public void forgot_password(Map<String, String> map, Observer subscriber) {
        Observable observable = service_ruby.forgot_password(map);
        setSubscribe(observable, subscriber);
    }

    public void token(String new_qiniu, Observer subscriber) {
        Observable observable = service_ruby.token(new_qiniu);
        setSubscribe(observable, subscriber);
    }


    public void details(Map<String, String> map, Observer subscriber) {
        Observable observable = service_ruby.details(map);
        setSubscribe(observable, subscriber);
    }


    public void enterprise(Map<String, String> map, Observer subscriber) {
        Observable observable = service_ruby.enterprise(map);
        setSubscribe(observable, subscriber);
    }

    public void provinces(Observer subscriber) {
        Observable observable = service_ruby.provinces();
        // These single-letter keys only have to be unique within their own provider, because each
        // provider method keeps its own records.
        Observable   observableCahce = cacheProviders.provinces(observable,
                new DynamicKey("p"),
                new EvictDynamicKey(false)).map(
                new HttpResultFuncCcche<>());
        setSubscribe(observableCahce, subscriber);
    }


    public void areas(Observer subscriber) {
        Observable observable = service_ruby.areas();
        Observable   observableCahce = cacheProviders.areas(observable,
                new DynamicKey("a"),
                new EvictDynamicKey(false)).map(
                new HttpResultFuncCcche<>());
        setSubscribe(observableCahce, subscriber);
    }


    public void cities(Observer subscriber) {
        Observable observable = service_ruby.cities();
        Observable   observableCahce = cacheProviders.cities(observable,
                new DynamicKey("c"),
                new EvictDynamicKey(false)).map(
                new HttpResultFuncCcche<>());
        setSubscribe(observableCahce, subscriber);
    }

    public void users( Observer subscriber) {
        Observable observable = service_ruby.users();
        setSubscribe(observable, subscriber);
    }


    public void getDetails( Observer subscriber) {
        Observable observable = service_ruby.getDetails();
        setSubscribe(observable, subscriber);
    }

    public void version( Observer subscriber) {
        Observable observable = service_ruby.version();
        setSubscribe(observable, subscriber);
    }

    public void feedbacks(Map<String, String> map,Observer subscriber) {
        Observable observable = service_ruby.feedbacks(map);
        setSubscribe(observable, subscriber);
    }

    public void a_coupon(Observer subscriber) {
        Observable observable = service_ruby.a_coupon();
        setSubscribe(observable, subscriber);
    }
    public void price_cal(Map<String, String> map,Observer subscriber) {
        Observable observable = service_ruby.price_cal(map);
        setSubscribe(observable, subscriber);
    }

    public void orders(String order_status,Observer subscriber) {
        Observable observable = service_ruby.orders(order_status);
        setSubscribe(observable, subscriber);
    }
    public void submit_payment(Map<String, String> map,Observer subscriber) {
        Observable observable = service_ruby.submit_payment(map);
        setSubscribe(observable, subscriber);
    }
    public void goods_inspections(String order_id,Observer subscriber) {
        Observable observable = service_ruby.goods_inspections(order_id);
        setSubscribe(observable, subscriber);
    }

    /**
     * The order id goes out as a form field, and the observer receives the simple result entity.
     */
    public void cancel(String order_id,Observer subscriber) {
        Observable observable = service_ruby.cancel(order_id);
        setSubscribe(observable, subscriber);
    }
    public void complete(String order_id,Observer subscriber) {
        Observable observable = service_ruby.complete(order_id);
        setSubscribe(observable, subscriber);
    }

    public void delete(String order_id,Observer subscriber) {
        Observable observable = service_ruby.delete(order_id);
        setSubscribe(observable, subscriber);
    }

    public void bad_imgs(String order_id,Observer subscriber) {
        Observable observable = service_ruby.bad_imgs(order_id);
        setSubscribe(observable, subscriber);
    }

    public void product_imgs(String order_id,Observer subscriber) {
        Observable observable = service_ruby.product_imgs(order_id);
        setSubscribe(observable, subscriber);
    }

    /**
     * This is the only call that takes Object values; they are passed to Retrofit unchanged.
     */
    public void cabinet(Map<String,Object> map,Observer subscriber) {
        Observable observable = service_ruby.cabinet(map);
        setSubscribe(observable, subscriber);
    }

    /**
     * Reply wraps the entity together with its source, and returning getData lets observers of
     * cached and uncached calls handle the same entity types. As a non-static inner class, each
     * instance holds a reference to the HttpData that created it.
     */
    private class HttpResultFuncCcche<T> implements Func1<Reply<T>, T> {
        @Override
        public T call(Reply<T> httpResult) {
            // The payload is the same whether it came from memory, disk or the network.
            return httpResult.getData();
        }
    }


}
