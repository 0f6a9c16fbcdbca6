/*
 * Declares the RxCache providers that wrap network Observables with a persistent cache. Each
 * method takes the source Observable, a DynamicKey that picks the record within that provider, and
 * an EvictDynamicKey that drops that record before reading when it is true. Each returns a Reply
 * that carries the data together with where it came from. RxCache builds the implementation from
 * this interface, and each method keeps its own records.
 */
package io.dcloud.H566B75B0.donet.Api;

import io.dcloud.H566B75B0.entity.AreaEntity;
import io.dcloud.H566B75B0.entity.CitysEntity;
import io.dcloud.H566B75B0.entity.CountryEntity;
import io.dcloud.H566B75B0.entity.DataEntity;
import io.dcloud.H566B75B0.entity.LanguageEntity;
import io.dcloud.H566B75B0.entity.MemberEntity;
import io.dcloud.H566B75B0.entity.ProvincesEntity;
import io.dcloud.H566B75B0.entity.Require2Entity;
import io.dcloud.H566B75B0.entity.TypeEntity;
import io.rx_cache.DynamicKey;
import io.rx_cache.EvictDynamicKey;
import io.rx_cache.LifeCache;
import io.rx_cache.Reply;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 缓存
 */
public interface CacheProviders {

    /**
     * Ten minutes after a reply is stored it counts as expired. Within that time the stored reply
     * is returned without subscribing to the source; after it, the next call fetches the source
     * again and stores the new result.
     */
    @LifeCache( duration = 10, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<CountryEntity>> CountryEntity(Observable<CountryEntity> source, DynamicKey key,
                                                 EvictDynamicKey evictProvider);
    @LifeCache( duration = 10, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<MemberEntity>> getMember(Observable<MemberEntity> source, DynamicKey key,
                                                 EvictDynamicKey evictProvider);
    Observable<Reply<Require2Entity>> getRequire(Observable<Require2Entity> source, DynamicKey key,
                                                 EvictDynamicKey evictProvider);
    @LifeCache( duration = 10, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<TypeEntity>> getType(Observable<TypeEntity> source, DynamicKey key,
                                                 EvictDynamicKey evictProvider);
    @LifeCache( duration = 10, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<LanguageEntity>> getLanguage(Observable<LanguageEntity> source, DynamicKey key,
                                                 EvictDynamicKey evictProvider);
    @LifeCache( duration = 10, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<DataEntity>> getData(Observable<DataEntity> source, DynamicKey key,
                                                 EvictDynamicKey evictProvider);
    @LifeCache( duration = 10, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<ProvincesEntity>> provinces(Observable<ProvincesEntity> source, DynamicKey key,
                                                 EvictDynamicKey evictProvider);
    @LifeCache( duration = 10, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<AreaEntity>> areas(Observable<AreaEntity> source, DynamicKey key,
                                              EvictDynamicKey evictProvider);
    @LifeCache( duration = 10, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<CitysEntity>> cities(Observable<CitysEntity> source, DynamicKey key,
                                        EvictDynamicKey evictProvider);
}
