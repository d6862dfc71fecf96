/*
 * Describes each server call for Retrofit, which builds the implementation; every method returns
 * an unexecuted Call that the caller must enqueue or execute. GET calls pass their values as query
 * parameters or a path segment. @FormUrlEncoded POSTs send form fields, and the other POSTs send
 * an object as the request body. Calls typed ResponseBody hand back the raw reply for the caller
 * to parse; the rest are converted to the named response types.
 */
package unnamed;

import ir.brarimex.apps.calorietracker.market.PurchaseLog;
import ir.brarimex.apps.calorietracker.models.Blog;
import ir.brarimex.apps.calorietracker.models.input.ChangeLogBody;
import ir.brarimex.apps.calorietracker.models.input.ContactBody;
import ir.brarimex.apps.calorietracker.models.response.ArticleArrayResponse;
import ir.brarimex.apps.calorietracker.models.response.BannerListResponse;
import ir.brarimex.apps.calorietracker.models.response.EntitlementResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The server's endpoints. Replies read as ResponseBody are JSON with an integer "status", 1 when
 * the server did the work.
 */
public interface ApiService {

    @GET("articles")
    Call<ArticleArrayResponse> getArticles(@Query("page") int page, @Query("category") int category);

    @GET("articles/{id}")
    Call<Blog> getArticle(@Path("id") int id);

    /**
     * Despite its name, this is a POST that sends the ChangeLogBody as the request body.
     */
    @POST("changelog")
    Call<ResponseBody> getChangeLog(@Body ChangeLogBody body);

    @FormUrlEncoded
    @POST("register")
    Call<ResponseBody> register(@Field("email") String email);

    /**
     * The email is sent again together with the code, so the server can match the code to that
     * address.
     */
    @FormUrlEncoded
    @POST("register/confirm")
    Call<ResponseBody> confirmRegister(@Field("email") String email, @Field("code") String code);

    @POST("contact")
    Call<ResponseBody> sendContact(@Body ContactBody body);

    @GET("activities")
    Call<ResponseBody> getActivities(@Query("modify_date") long modifyDate, @Query("purchased") int purchased);

    /** Foods after the cursor (modify date, id), at most limit of them. */
    @GET("foods")
    Call<ResponseBody> getFoodsPage(@Query("modify_date") long modifyDate, @Query("id") long id,
                                    @Query("purchased") int purchased, @Query("limit") int limit);

    @FormUrlEncoded
    @POST("sync/activities")
    Call<ResponseBody> syncUserActivity(@Field("activities") String activities);

    @FormUrlEncoded
    @POST("sync/foods")
    Call<ResponseBody> syncUserFoods(@Field("foods") String foods);

    @POST("purchases")
    Call<ResponseBody> logPurchase(@Body PurchaseLog purchaseLog);

    @GET("banners")
    Call<BannerListResponse> getBanners();

    /**
     * A POST with no body; only the banner id in the path is sent.
     */
    @POST("banners/{id}/click")
    Call<ResponseBody> logBannerClick(@Path("id") int id);

    /** The entitlement of the install named by the "info" parameter. */
    @GET("entitlement")
    Call<EntitlementResponse> getEntitlement();
}
