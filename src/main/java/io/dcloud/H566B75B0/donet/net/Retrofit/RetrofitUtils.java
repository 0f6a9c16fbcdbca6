package io.dcloud.H566B75B0.donet.net.Retrofit;

import io.dcloud.H566B75B0.R;
import io.dcloud.H566B75B0.base.MyApplication;
import io.dcloud.H566B75B0.utils.SharedPreferencesUtils;

import java.io.IOException;
import java.net.URI;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit of the app's server. The address is the base_url setting.
 */
public class RetrofitUtils {

    /**
     * The server's API address, e.g. http://127.0.0.1:8765/api/
     */
    public static String getBaseUrl() {
        return MyApplication.getContext().getString(R.string.base_url);
    }

    /**
     * host:port of the same server, where the upload storage answers.
     */
    public static String getUploadHost() {
        URI uri = URI.create(getBaseUrl());
        return uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
    }

    /**
     * Every request carries the saved login token as Authorization.
     */
    public static Retrofit getRetrofitRuby() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder()
                                .addHeader("Authorization", (String) SharedPreferencesUtils.getParam(MyApplication.getContext(), "token", ""))
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
