package ir.brarimex.apps.calorietracker.models;

/**
 * One help topic of the guide list. The id names its pages in GuideData.getGuidePages.
 */
public class Guide {
    private int id;
    private String title;
    private int image;

    /**
     * The third and fourth arguments (0 and an empty string for every guide) are read by no screen.
     */
    public Guide(int id, String title, int type, String url, int image) {
        this.id = id;
        this.title = title;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Drawable resource id of the topic's picture.
     */
    public int getImage() {
        return image;
    }
}
