/*
 * Banner record with an id, image URL, target URL and position, read through getters. No setters
 * are present, so the values are fixed once filled.
 */
package ir.brarimex.apps.calorietracker.models;

import android.text.TextUtils;

public class AppBanner {

    private int id;

    private String imageUrl;

    private String targetUrl;

    private String position;

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPosition() {
        return position;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public boolean isRenderable() {
        // position is not checked here; a banner with id 0 or an empty URL is not renderable.
        return id > 0 && !TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(targetUrl);
    }

}
