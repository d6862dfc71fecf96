package unnamed;

import ir.brarimex.apps.calorietracker.utils.ApplicationData;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ApiClient2 {

    public static Retrofit retrofit;

    /**
     * Only the first call builds the client. Later calls return the cached instance, ignoring url,
     * and each new builder is discarded.
     */
    public static Retrofit getRetrofit(String url) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.e(15, TimeUnit.SECONDS)
                .M(40, TimeUnit.SECONDS)
                .O(30, TimeUnit.SECONDS);
        httpClient.a(new HeaderInterceptor());
        if (retrofit == null) {
            OkHttpClient okHttpClient = httpClient.build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .f(okHttpClient)
                    .build();
        }
        return retrofit;
    }

    /**
     * Rebuilds every request with an extra "info" header taken from AppInfoProvider for the
     * application context.
     */
    public static class HeaderInterceptor implements okhttp3.Interceptor {
        @Override
        public Response intercept(okhttp3.Interceptor.Chain chain) {
            Request request = chain.request();
            Headers headers = request.k()
                    .k()
                    .b("info", AppInfoProvider.getInfo(ApplicationData.appContext))
                    .c();
            return chain.proceed(request.i()
                    .j(headers)
                    .b());
        }
    }

}
