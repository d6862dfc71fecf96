package ir.brarimex.apps.calorietracker.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the server's change log ("changelog" array): the version it belongs to, its date
 * and the text of its changes.
 */
public class ChangeLog {

    @SerializedName("version_number")
    private int versionNumber;

    @SerializedName("version_name")
    private String versionName;

    private String date;

    private String description;

    public String getVersionName() {
        return versionName;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }
}
