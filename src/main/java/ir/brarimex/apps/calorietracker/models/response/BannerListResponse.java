package ir.brarimex.apps.calorietracker.models.response;

import ir.brarimex.apps.calorietracker.models.AppBanner;

import java.util.ArrayList;
import java.util.List;

public class BannerListResponse {

    private int status;
    private List<AppBanner> banners;


    public List<AppBanner> getBanners() {
        // This never returns null. A missing list yields a fresh empty list, so adding to it does
        // not change this response.
        return banners != null ? banners : new ArrayList<>();
    }

    public int getStatus() {
        return status;
    }

    /** true وقتی server کار خودش را کرده و لیست معتبر است. */
    public boolean isSuccessful() {
        return status == 1;
    }
}
