/*
 * Builds an intro-style slideshow for one guide, chosen by the integer "ID" extra, with one slide
 * for each GuidePage that GuideData returns. Without extras, no slides are added. Each slide is
 * first built with a VectorDrawableCompat made from the page's image resource. If that throws, the
 * same slide is retried with the raw resource id, and if that also throws, the page is skipped and
 * its stack trace is printed.
 */
package ir.brarimex.apps.calorietracker;

import android.os.Bundle;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;

import ir.brarimex.apps.calorietracker.models.GuidePage;

import java.util.ArrayList;

import unnamed.GuideData;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;
import unnamed.FontProvider;

public class GuidePageActivity extends IntroActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 when the key is absent.
            int id = getIntent().getExtras().getInt("ID");
            ArrayList<GuidePage> guides = GuideData.getGuidePages(id);
            // Only the next button is shown, with no back or call-to-action button, and slides
            // scroll over 500 ms with a fast-out-slow-in curve.
            setButtonBackVisible(false);
            setButtonNextVisible(true);
            setButtonCtaVisible(false);
            setButtonCtaTintMode(1);
            setPageScrollDuration(500L);
            setPageScrollInterpolator(android.R.interpolator.fast_out_slow_in);

            for (int i = 0; i < guides.size(); i++) {
                try {
                    VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), guides.get(i).getImage(), null);
                    // Every slide shares the same layout and typeface; only the title,
                    // description, image and colors come from the page.
                    addSlide(new SimpleSlide.Builder().title(guides.get(i).getTitle())
                            .description(guides.get(i).getDescription())
                            .image(drawable)
                            .background(guides.get(i).getColor())
                            .backgroundDark(guides.get(i).getColorDark())
                            .layout(R.layout.layout_slide_help)
                            .typeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this))
                            .build());
                } catch (Exception e) {
                    // fall back to passing the image resource id directly
                    try {
                        addSlide(new SimpleSlide.Builder().title(guides.get(i).getTitle())
                                .description(guides.get(i).getDescription())
                                .image(guides.get(i).getImage())
                                .background(guides.get(i).getColor())
                                .backgroundDark(guides.get(i).getColorDark())
                                .layout(R.layout.layout_slide_help)
                                .typeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this))
                                .build());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

            }
        }
    }
}
