/*
 * Fetches banners from the API, shows the first renderable one in a given container and image
 * view, and opens its target URL when tapped. loadBanner hides the container and enqueues an
 * asynchronous request. A usable response goes through showBanner to bindBanner, which loads the
 * image with Glide and attaches the click listener. A tap runs openBanner and then
 * openBannerTarget, which sends a click-log request before starting a VIEW intent. Request,
 * parsing and launch failures are logged, not thrown to the caller.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import ir.brarimex.apps.calorietracker.models.AppBanner;
import ir.brarimex.apps.calorietracker.models.response.BannerListResponse;

import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BannerUtils {

    public static void showBanner(Context context, View bannerContainer, ImageView bannerImage, AppBanner banner) {
        bindBanner(context, bannerContainer, bannerImage, banner);
    }

    public static void openBanner(Context context, AppBanner banner) {
        openBannerTarget(context, banner);
    }

    /**
     * Precondition: banner is non-null, because both the image load and the click handler read it.
     * The container becomes visible at once, while Glide loads the image asynchronously.
     */
    public static void bindBanner(Context context, View bannerContainer, ImageView bannerImage, AppBanner banner) {
        com.bumptech.glide.Glide.with(context)
                .load(banner.getImageUrl())
                .into(bannerImage);

        bannerContainer.setVisibility(View.VISIBLE);
        bannerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBanner(context, banner);
            }
        });
    }

    /**
     * Returns silently if the context or either view is null. The container stays hidden unless a
     * renderable banner arrives.
     */
    public static void loadBanner(Context context, View bannerContainer, ImageView bannerImage) {
        if (context == null || bannerContainer == null || bannerImage == null) {
            return;
        }

        // Hidden up front so that nothing shows when the request fails or yields no usable banner.
        bannerContainer.setVisibility(View.GONE);
        ApiClient.getApiService().getBanners().enqueue(new Callback<BannerListResponse>() {
            @Override
            public void onResponse(Call<BannerListResponse> call, Response<BannerListResponse> response) {
                try {
                    BannerListResponse bannerResponse = response.body();
                    // Stops on an HTTP error status, a missing body, or a body whose own success
                    // flag is false.
                    if (!response.isSuccessful() || bannerResponse == null || !bannerResponse.isSuccessful()) {
                        return;
                    }

                    List<AppBanner> banners = bannerResponse.getBanners();
                    // An empty list leaves the container hidden.
                    if (banners.isEmpty()) {
                        return;
                    }

                    AppBanner banner = null;
                    // Takes the first banner that is non-null and renderable; for [null,
                    // unrenderable, A, B] it picks A.
                    for (AppBanner candidate : banners) {
                        if (candidate != null && candidate.isRenderable()) {
                            banner = candidate;
                            break;
                        }
                    }

                    if (banner == null) {
                        return;
                    }

                    showBanner(context, bannerContainer, bannerImage, banner);
                } catch (Exception exception) {
                    Log.d("BANNER", "could not show banner", exception);
                }
            }

            @Override
            public void onFailure(Call<BannerListResponse> call, Throwable throwable) {
                Log.d("BANNER", "banner request failed", throwable);
            }
        });
    }

    /**
     * Fire-and-forget: the outcome is only logged and is never reported back to the caller.
     */
    public static void logBannerClick(int bannerId) {
        ApiClient.getApiService().logBannerClick(bannerId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("BANNER", "click logged: " + response.code());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                Log.d("BANNER", "click not logged", throwable);
            }
        });
    }

    public static void openBannerTarget(Context context, AppBanner banner) {
        // The click is logged before the intent starts, so it is sent even when no activity can
        // open the URL.
        logBannerClick(banner.getId());

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getTargetUrl()));
            // NEW_TASK is required to start an activity from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Log.d("BANNER", "no browser to open " + banner.getTargetUrl(), exception);
        } catch (Exception exception) {
            Log.d("BANNER", "could not open banner target", exception);
        }
    }
}
