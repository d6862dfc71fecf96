/*
 * Provides one shared Retrofit instance that parses responses with Gson and sends requests through
 * an OkHttp client with 15 s connect, 40 s read and 30 s write timeouts. The nested interceptor is
 * installed on that client, so every call made through services created from this Retrofit gets
 * the info query parameter added before it is sent.
 */
package unnamed;

import ir.brarimex.apps.calorietracker.utils.ApplicationData;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient2 {

    public static Retrofit retrofit;

    public static Retrofit getRetrofit(String url) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        httpClient.addInterceptor(new HeaderInterceptor());
        // The instance is created only on the first call and cached in the static field, so the
        // url passed on later calls does not change the base URL.
        if (retrofit == null) {
            OkHttpClient okHttpClient = httpClient.build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }

    /**
     * Rebuilds every request with an extra "info" query parameter taken from AppInfoProvider for
     * the application context.
     */
    public static class HeaderInterceptor implements okhttp3.Interceptor {
        @Override
        public Response intercept(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
            Request request = chain.request();
            // addQueryParameter appends rather than replaces, so a request that already carries
            // info ends up with two values.
            HttpUrl url = request.url()
                    .newBuilder()
                    .addQueryParameter("info", AppInfoProvider.getInfo(ApplicationData.appContext))
                    .build();
            return chain.proceed(request.newBuilder()
                    .url(url)
                    .build());
        }
    }

}
