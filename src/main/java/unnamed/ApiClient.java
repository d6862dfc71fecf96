package unnamed;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.utils.ApplicationData;

/**
 * The app's way to the server: the API of ApiService on the Retrofit that ApiClient2 builds, for
 * the base URL of the string resource server_base_url.
 */
public class ApiClient {

    public static ApiService getApiService() {
        return ApiClient2.getRetrofit(ApplicationData.appContext.getString(R.string.server_base_url))
                .create(ApiService.class);
    }
}
