/*
 * Describes the backend's REST endpoints as a Retrofit service. Retrofit builds the implementation
 * and resolves each relative path against the base URL of the Retrofit instance that creates it.
 * Each call returns an RxJava Observable that performs the request when subscribed and emits the
 * parsed response entity. Lookups are GETs with no body, and submissions are form-encoded POSTs
 * whose fields come from a map. The PATCH endpoints send their map as URL query parameters instead
 * of a body, and the order calls take a single order id.
 */
package io.dcloud.H566B75B0.donet.Api;

import io.dcloud.H566B75B0.entity.AcouponEntity;
import io.dcloud.H566B75B0.entity.AdEntity;
import io.dcloud.H566B75B0.entity.AreaEntity;
import io.dcloud.H566B75B0.entity.AuthenticatinEntity;
import io.dcloud.H566B75B0.entity.BadImgsEntity;
import io.dcloud.H566B75B0.entity.CitysEntity;
import io.dcloud.H566B75B0.entity.CodeRubyEntity;
import io.dcloud.H566B75B0.entity.CountryEntity;
import io.dcloud.H566B75B0.entity.DataEntity;
import io.dcloud.H566B75B0.entity.FeendBackEntity;
import io.dcloud.H566B75B0.entity.ForgotEntity;
import io.dcloud.H566B75B0.entity.InspectionOrderEntity;
import io.dcloud.H566B75B0.entity.InspectionPriceEntity;
import io.dcloud.H566B75B0.entity.LanguageEntity;
import io.dcloud.H566B75B0.entity.LoginRubyEntity;
import io.dcloud.H566B75B0.entity.MemberEntity;
import io.dcloud.H566B75B0.entity.MonitorimgEntity;
import io.dcloud.H566B75B0.entity.OrderDetailsEntity;
import io.dcloud.H566B75B0.entity.OrderEntity;
import io.dcloud.H566B75B0.entity.PayEntity;
import io.dcloud.H566B75B0.entity.ProvincesEntity;
import io.dcloud.H566B75B0.entity.RegisterRubyEntity;
import io.dcloud.H566B75B0.entity.Require2Entity;
import io.dcloud.H566B75B0.entity.SimpleEntity;
import io.dcloud.H566B75B0.entity.TokenEntity;
import io.dcloud.H566B75B0.entity.TypeEntity;
import io.dcloud.H566B75B0.entity.UserEntity;
import io.dcloud.H566B75B0.entity.VersionEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface CddApi {
    /**
     * These parameterless lookups hit the network on every subscription; any caching is applied by
     * whoever wraps the returned Observable.
     */
    @GET("countries")
    Observable<CountryEntity> getCountry();

    @GET("members")
    Observable<MemberEntity> getMember();

    @GET("requires/2")
    Observable<Require2Entity> getRequire();

    @GET("types")
    Observable<TypeEntity> getType();

    @GET("languages")
    Observable<LanguageEntity> getLanguage();

    @GET("Data")
    Observable<DataEntity> getData();

    @GET("ads")
    Observable<AdEntity> getAd();

    @FormUrlEncoded
    @POST("goods_inspections")
    Observable<InspectionOrderEntity> Examine(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("factory_inspections")
    Observable<InspectionOrderEntity> factory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("send_sms")
    Observable<CodeRubyEntity> send_sms(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("login")
    Observable<LoginRubyEntity> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("register")
    Observable<RegisterRubyEntity> register(@FieldMap Map<String, String> params);

    @PATCH("forgot_password")
    Observable<ForgotEntity> forgot_password(@QueryMap Map<String, String> params);

    /**
     * The argument becomes the new_qiniu query parameter; passing null leaves it out of the URL.
     */
    @GET("qiniu/token")
    Observable<TokenEntity> token(@Query("new_qiniu") String new_qiniu);

    @GET("provinces")
    Observable<ProvincesEntity> provinces();

    @GET("areas")
    Observable<AreaEntity> areas();

    @GET("cities")
    Observable<CitysEntity> cities();

    @GET("users")
    Observable<UserEntity> users();

    /**
     * The details path is used three ways: POST with a form body, PATCH with query parameters, and
     * GET to read it back. All three parse into the same entity type.
     */
    @FormUrlEncoded
    @POST("details")
    Observable<AuthenticatinEntity> details(@FieldMap Map<String, String> params);

    @PATCH("details")
    Observable<AuthenticatinEntity> enterprise(@QueryMap Map<String, String> params);

    @GET("details")
    Observable<AuthenticatinEntity> getDetails();

    @GET("version")
    Observable<VersionEntity> version();

    @FormUrlEncoded
    @POST("feedbacks/a")
    Observable<FeendBackEntity> feedbacks(@FieldMap Map<String, String> params);

    @GET("a_coupon")
    Observable<AcouponEntity> a_coupon();

    @GET("goods_inspections/price_cal")
    Observable<InspectionPriceEntity> price_cal(@QueryMap Map<String, String> params);

    /**
     * The status string is sent unchanged as the order_status query parameter.
     */
    @GET("orders/order_list")
    Observable<OrderEntity> orders(@Query("order_status") String order_status);

    @FormUrlEncoded
    @POST("payments/submit_payment")
    Observable<PayEntity> submit_payment(@FieldMap Map<String, String> params);


    /**
     * Unlike the other form posts, this map takes Object values, which Retrofit turns into strings
     * before encoding them as fields.
     */
    @FormUrlEncoded
    @POST("loading_supervision")
    Observable<MonitorimgEntity> cabinet(@FieldMap Map<String,Object> params);

    @GET("orders/order_detail_goods")
    Observable<OrderDetailsEntity> goods_inspections(@Query("order_id") String order_id);

    /**
     * The order id is sent as the single order_id form field. Cancel, complete and delete differ
     * only in path and share one simple result type.
     */
    @FormUrlEncoded
    @POST("orders/cancel")
    Observable<SimpleEntity> cancel(@Field("order_id") String order_id);


    @FormUrlEncoded
    @POST("orders/complete")
    Observable<SimpleEntity> complete(@Field("order_id") String order_id);

    @FormUrlEncoded
    @POST("orders/delete")
    Observable<SimpleEntity> delete(@Field("order_id") String order_id);


    /**
     * Both image lookups parse into the same entity type and differ only in path.
     */
    @GET("orders/bad_imgs")
    Observable<BadImgsEntity> bad_imgs(@Query("order_id") String order_id);




    @GET("orders/product_imgs")
    Observable<BadImgsEntity> product_imgs(@Query("order_id") String order_id);





    @FormUrlEncoded
    @POST("send_sms/international")
    Observable<CodeRubyEntity> send_sms_international(@FieldMap Map<String, String> params);




}
