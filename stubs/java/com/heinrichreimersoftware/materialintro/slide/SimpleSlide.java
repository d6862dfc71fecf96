// Stand-in for material-intro (com.heinrichreimersoftware:material-intro) SimpleSlide, in the
// fork the app used (typeface and Drawable image on the builder), which is not served: a slide
// with a title, description and image in the given layout (views with the ids mi_title,
// mi_description and mi_image) and its background colours. Only the members the app calls.
package com.heinrichreimersoftware.materialintro.slide;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.brarimex.apps.calorietracker.R;

/**
 * Keeps the values collected by its Builder and turns them into a slide view, hiding the title,
 * description or image when none was given.
 */
public class SimpleSlide {

    private final Builder builder;

    private SimpleSlide(Builder builder) {
        this.builder = builder;
    }

    /** Colour resource of the slide's background. */
    public int getBackground() {
        return builder.background;
    }

    /** Colour resource of the status bar while the slide shows. */
    public int getBackgroundDark() {
        return builder.backgroundDark;
    }

    /**
     * The library hands each slide out as a fragment; this stub instead inflates builder.layout
     * straight into the container, and layout has no default here, so it must be set before build.
     */
    public View createView(ViewGroup container) {
        View view = LayoutInflater.from(container.getContext()).inflate(builder.layout, container, false);
        TextView title = view.findViewById(R.id.mi_title);
        TextView description = view.findViewById(R.id.mi_description);
        ImageView image = view.findViewById(R.id.mi_image);
        if (title != null) {
            title.setText(builder.title);
            title.setVisibility(builder.title != null ? View.VISIBLE : View.GONE);
            if (builder.typeface != null) {
                title.setTypeface(builder.typeface);
            }
        }
        if (description != null) {
            description.setText(builder.description);
            description.setVisibility(builder.description != null ? View.VISIBLE : View.GONE);
            if (builder.typeface != null) {
                description.setTypeface(builder.typeface);
            }
        }
        if (image != null) {
            if (builder.imageDrawable != null) {
                image.setImageDrawable(builder.imageDrawable);
            } else if (builder.imageRes != 0) {
                image.setImageResource(builder.imageRes);
            } else {
                image.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public static class Builder {
        private CharSequence title;
        private CharSequence description;
        private Drawable imageDrawable;
        private int imageRes;
        private int background;
        private int backgroundDark;
        private int layout;
        private Typeface typeface;

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder description(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder image(Drawable image) {
            this.imageDrawable = image;
            return this;
        }

        public Builder image(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder background(int backgroundRes) {
            this.background = backgroundRes;
            return this;
        }

        public Builder backgroundDark(int backgroundDarkRes) {
            this.backgroundDark = backgroundDarkRes;
            return this;
        }

        public Builder layout(int layoutRes) {
            this.layout = layoutRes;
            return this;
        }

        public Builder typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public SimpleSlide build() {
            return new SimpleSlide(this);
        }
    }
}
