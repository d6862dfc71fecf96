// Stand-in for DecoView 1.2's SeriesLabel (com.github.bmarrdev:android-DecoView-charting, not
// served), under the name the callers use: a text drawn at the end of a series' arc.
package unnamed;

import android.graphics.Typeface;

public class ChartLabel {
    private final String text;
    private final Typeface typeface;
    private final float fontSize;

    private ChartLabel(Builder b) {
        text = b.text;
        typeface = b.typeface;
        fontSize = b.fontSize;
    }

    public String getText() {
        return text;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /** Size in sp. */
    public float getFontSize() {
        return fontSize;
    }

    public static class Builder {
        private final String text;
        private Typeface typeface;
        private float fontSize = 16f;

        public Builder(String text) {
            this.text = text;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setFontSize(float fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public ChartLabel build() {
            return new ChartLabel(this);
        }
    }
}
