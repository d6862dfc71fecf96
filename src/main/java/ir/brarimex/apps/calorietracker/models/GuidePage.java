package ir.brarimex.apps.calorietracker.models;

/**
 * One slide of a guide: its text, picture and background colours (colour resource ids).
 */
public class GuidePage {
    private String title;
    private String description;
    private int image;
    private int color;
    private int colorDark;

    /**
     * The first and the last two arguments (a page number, 1 and 0) are read by no screen.
     */
    public GuidePage(int id, String title, String description, int image, int color, int colorDark, int type, int order) {
        this.title = title;
        this.description = description;
        this.image = image;
        this.color = color;
        this.colorDark = colorDark;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }

    public int getColor() {
        return color;
    }

    public int getColorDark() {
        return colorDark;
    }
}
