package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.brarimex.apps.calorietracker.market.PurchaseLog;
import ir.brarimex.apps.calorietracker.models.AppBanner;
import ir.brarimex.apps.calorietracker.models.Blog;
import ir.brarimex.apps.calorietracker.models.ChangeLog;
import ir.brarimex.apps.calorietracker.models.input.ChangeLogBody;
import ir.brarimex.apps.calorietracker.models.input.ContactBody;
import ir.brarimex.apps.calorietracker.models.response.ArticleArrayResponse;
import ir.brarimex.apps.calorietracker.models.response.EntitlementResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import server.StubServer;

/**
 * The server stand-in's endpoints, called through the app's ApiClient on a server started here on
 * a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    private static final long DAY = 86_400_000L;
    /** The seed catalogues' first modify date. */
    private static final long START = 1_704_067_200_000L;

    private StubServer server;
    private ApiService api;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        // ApiClient2 keeps the Retrofit of its first call, so building it first for this server
        // sends ApiClient's calls here instead of to the resource's address.
        ApiClient2.retrofit = null;
        ApiClient2.getRetrofit(server.baseUrl());
        api = ApiClient.getApiService();
    }

    @After
    public void stopServer() {
        server.stop();
        ApiClient2.retrofit = null;
    }

    private static JSONObject json(Call<ResponseBody> call) throws Exception {
        return new JSONObject(call.execute().body().string());
    }

    private static String install() {
        return new AppInfoProvider(RuntimeEnvironment.getApplication()).getIdentifier();
    }

    @Test
    public void theAppsClientGoesToTheAddressOfItsStringResource() {
        ApiClient2.retrofit = null;
        ApiClient.getApiService();
        assertEquals("http://127.0.0.1:8080/", ApiClient2.retrofit.baseUrl().toString());
    }

    @Test
    public void articlesComePagedWithinTheirCategoryNewestFirst() throws Exception {
        for (int i = 1; i <= 10; i++) {
            server.store.addArticle(2, "دستور " + i, "<p>متن</p>", false, "1403/01/" + i);
        }
        ArticleArrayResponse first = api.getArticles(1, 2).execute().body();
        assertEquals(1, first.getStatus());
        assertEquals(12, first.getCount());
        assertEquals(10, first.getArticles().size());
        assertEquals("دستور 10", first.getArticles().get(0).getTitle());

        ArticleArrayResponse second = api.getArticles(2, 2).execute().body();
        assertEquals(2, second.getArticles().size());
        assertEquals("سالاد کینوا با سبزیجات", second.getArticles().get(1).getTitle());
    }

    @Test
    public void aPageAfterTheLastIsEmptyButKeepsTheCount() throws Exception {
        ArticleArrayResponse beyond = api.getArticles(2, 3).execute().body();
        assertEquals(1, beyond.getStatus());
        assertEquals(2, beyond.getCount());
        assertEquals(0, beyond.getArticles().size());
    }

    @Test
    public void oneArticleByIdAndAnUnknownOneRefused() throws Exception {
        Blog blog = api.getArticle(5).execute().body();
        assertEquals(1, blog.getStatus());
        assertEquals(5, blog.getId());
        assertEquals("چرا آب کافی بنوشیم؟", blog.getTitle());
        assertTrue(blog.getContent().startsWith("<p>"));
        assertTrue(blog.isFree());
        assertEquals("1402/10/14", blog.getPublishedDate());

        assertEquals(0, api.getArticle(99).execute().body().getStatus());
    }

    @Test
    public void changeLogFromTheSentVersionOnNewestFirst() throws Exception {
        JSONObject reply = json(api.getChangeLog(new ChangeLogBody(73)));
        assertEquals(1, reply.getInt("status"));
        // read as ChangeLogActivity reads it
        List<ChangeLog> entries = new Gson().fromJson(reply.getJSONArray("changelog").toString(),
                new TypeToken<List<ChangeLog>>() {
                }.getType());
        assertEquals(2, entries.size());
        assertEquals("3.2.0", entries.get(0).getVersionName());
        assertEquals("3.1.3", entries.get(1).getVersionName());
        assertEquals("1402/10/05", entries.get(1).getDate());
    }

    @Test
    public void registerMakesTheCodeThatConfirms() throws Exception {
        assertEquals(1, json(api.register("Ali@Example.com")).getInt("status"));
        String code = server.store.pendingCode("ali@example.com");
        assertEquals(6, code.length());

        assertEquals(1, json(api.confirmRegister("ali@example.com", code)).getInt("status"));
        assertTrue(server.store.isConfirmed("Ali@Example.com"));
    }

    @Test
    public void aWrongConfirmCodeIsRefused() throws Exception {
        json(api.register("reza@example.com"));
        String code = server.store.pendingCode("reza@example.com");
        String wrong = code.equals("000000") ? "111111" : "000000";

        assertEquals(0, json(api.confirmRegister("reza@example.com", wrong)).getInt("status"));
        assertEquals(0, json(api.confirmRegister("sara@example.com", code)).getInt("status"));
        assertFalse(server.store.isConfirmed("reza@example.com"));
    }

    @Test
    public void contactMessageIsStoredWithTheInstall() throws Exception {
        ContactBody body = new ContactBody("مریم", "maryam@example.com", "2", "برنامه عالی است", "30", "0", null);
        JSONObject reply = json(api.sendContact(body));
        assertEquals(1, reply.getInt("status"));
        assertEquals(1, server.store.contacts().size());
        assertEquals("برنامه عالی است", server.store.contacts().get(0).get("message").getAsString());
        assertEquals(install(), server.store.contacts().get(0).get("install").getAsString());
    }

    @Test
    public void contactWithABadEmailIsRefusedAndNotStored() throws Exception {
        ContactBody body = new ContactBody("مریم", "maryam@example", "2", "برنامه عالی است", "30", "0", null);
        JSONObject reply = json(api.sendContact(body));
        assertEquals(0, reply.getInt("status"));
        assertEquals("email", reply.getString("error"));
        assertEquals(0, server.store.contacts().size());
    }

    @Test
    public void activitiesChangedSinceTheModifyDate() throws Exception {
        JSONObject reply = json(api.getActivities(START, 1));
        JSONArray activities = reply.getJSONArray("activities");
        assertEquals(2, activities.length());
        assertEquals("شنا", activities.getJSONObject(0).getString("title"));
        assertEquals(START + 2 * DAY, reply.getLong("modify_date"));

        server.store.removeActivity(1, START + 5 * DAY);
        JSONObject after = json(api.getActivities(reply.getLong("modify_date"), 1));
        assertEquals(0, after.getJSONArray("activities").length());
        assertEquals(1, after.getJSONArray("deleted").getJSONObject(0).getInt("id"));
    }

    @Test
    public void withoutAPurchaseOnlyTheCountIsTold() throws Exception {
        JSONObject foods = json(api.getFoodsPage(0, 0, 0, 200));
        assertEquals(0, foods.getInt("purchased"));
        assertEquals(5, foods.getInt("count"));
        assertFalse(foods.has("foods"));
        assertEquals(4, json(api.getActivities(0, 0)).getInt("count"));
    }

    @Test
    public void foodsPageByCursorUntilItStops() throws Exception {
        JSONObject page = json(api.getFoodsPage(0, 0, 1, 2));
        assertEquals(2, page.getJSONArray("foods").length());
        assertEquals(3, page.getInt("remaining"));
        assertTrue(page.getBoolean("has_more"));
        JSONObject cursor = page.getJSONObject("next_cursor");
        assertEquals(START + DAY, cursor.getLong("modifyDate"));
        assertEquals(2, cursor.getLong("id"));
        // the page carries the units its foods use: gram, piece, spoon
        assertEquals(3, page.getJSONArray("units").length());

        page = json(api.getFoodsPage(cursor.getLong("modifyDate"), cursor.getLong("id"), 1, 2));
        assertEquals(3, page.getJSONArray("foods").getJSONObject(0).getInt("id"));
        cursor = page.getJSONObject("next_cursor");
        page = json(api.getFoodsPage(cursor.getLong("modifyDate"), cursor.getLong("id"), 1, 2));
        assertEquals(1, page.getJSONArray("foods").length());
        assertFalse(page.getBoolean("has_more"));
        assertEquals(START + 3 * DAY, page.getLong("modify_date"));

        // past the last food the cursor stays, which ends the app's paging
        cursor = page.getJSONObject("next_cursor");
        JSONObject end = json(api.getFoodsPage(cursor.getLong("modifyDate"), cursor.getLong("id"), 1, 2));
        assertEquals(0, end.getJSONArray("foods").length());
        assertEquals(cursor.toString(), end.getJSONObject("next_cursor").toString());
    }

    @Test
    public void theUsersOwnFoodsAndActivitiesAreHeldForTheInstall() throws Exception {
        String foods = "[{\"id\":7,\"title\":\"کوکو سبزی\"},{\"id\":8,\"title\":\"عدسی\"}]";
        assertEquals(2, json(api.syncUserFoods(foods)).getInt("count"));
        // a row sent again (its sync was not marked) replaces the one held
        json(api.syncUserFoods("[{\"id\":7,\"title\":\"کوکو سبزی خانگی\"}]"));
        assertEquals(1, json(api.syncUserActivity("[{\"id\":3,\"title\":\"یوگا\"}]")).getInt("status"));

        assertEquals(2, server.store.userFoods(install()).size());
        assertEquals("کوکو سبزی خانگی", server.store.userFoods(install()).get(0).get("title").getAsString());
        assertEquals("یوگا", server.store.userActivities(install()).get(0).get("title").getAsString());
    }

    @Test
    public void aLoggedPurchaseEntitlesTheInstallUntilItsDaysRunOut() throws Exception {
        assertFalse(api.getEntitlement().execute().body().active);

        long boughtAt = System.currentTimeMillis() - DAY;
        Purchase purchase = new Purchase("inapp", "{\"orderId\":\"o-1\",\"productId\":\"month1\",\"purchaseTime\":"
                + boughtAt + ",\"purchaseToken\":\"t-1\"}", "sig");
        assertTrue(api.logPurchase(new PurchaseLog(purchase, 30)).execute().isSuccessful());

        EntitlementResponse entitlement = api.getEntitlement().execute().body();
        assertEquals(1, entitlement.status);
        assertTrue(entitlement.active);
        assertEquals("month1", entitlement.sku);
        assertEquals((boughtAt + 30 * DAY) / 1000, entitlement.expiresAt);
        assertTrue(entitlement.leaseUntil <= entitlement.expiresAt);
    }

    @Test
    public void anExpiredPurchaseEntitlesNothing() throws Exception {
        long boughtAt = System.currentTimeMillis() - 31 * DAY;
        Purchase purchase = new Purchase("inapp", "{\"productId\":\"month1\",\"purchaseTime\":"
                + boughtAt + ",\"purchaseToken\":\"t-2\"}", "sig");
        api.logPurchase(new PurchaseLog(purchase, 30)).execute();
        assertFalse(api.getEntitlement().execute().body().active);
    }

    @Test
    public void aPurchaseLogWithoutAPurchaseIsRefused() throws Exception {
        // PurchaseManager marks the token logged only on success, so it is reported again later
        Response<ResponseBody> response = api.logPurchase(new PurchaseLog(null, 30)).execute();
        assertEquals(400, response.code());
    }

    @Test
    public void activeBannersAreListedAndTheirClicksCounted() throws Exception {
        List<AppBanner> banners = api.getBanners().execute().body().getBanners();
        assertEquals(1, banners.size());
        assertTrue(banners.get(0).isRenderable());

        assertEquals(200, api.logBannerClick(banners.get(0).getId()).execute().code());
        assertEquals(1, server.store.bannerClicks(banners.get(0).getId()));
        // the hidden banner takes no clicks
        assertEquals(404, api.logBannerClick(2).execute().code());
    }
}
