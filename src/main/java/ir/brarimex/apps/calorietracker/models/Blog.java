package ir.brarimex.apps.calorietracker.models;

import com.google.gson.annotations.SerializedName;

/**
 * One article as the server sends it: an item of an article list, or the single-article response,
 * which also carries status (1 when the article was found).
 */
public class Blog {

    private int status;

    private int id;

    private String title;

    private String image;

    private String content;

    private boolean free;

    @SerializedName("published_date")
    private String publishedDate;

    public int getStatus() {
        return status;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public boolean isFree() {
        return free;
    }

    public String getPublishedDate() {
        return publishedDate;
    }
}
