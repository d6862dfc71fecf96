package ir.brarimex.apps.calorietracker;

import android.os.Bundle;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;

import ir.brarimex.apps.calorietracker.models.GuidePage;

import java.util.ArrayList;

import unnamed.GuideData;
import unnamed.mt1;
import unnamed.FontProvider;
import unnamed.r92;

/**
 * Slide-based guide for the page set named by the "ID" extra. Without extras, no slides are added.
 */
public class GuidePageActivity extends IntroActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            // getInt returns 0 if the extras lack "ID".
            int id = getIntent().getExtras().getInt("ID");
            ArrayList<GuidePage> guides = GuideData.getGuidePages(id);
            c1(false);
            f1(true);
            e1(false);
            d1(1);
            h1(500L);
            i1(android.R.interpolator.fast_out_slow_in);

            // Each page is built independently, so a failure drops only that page and the rest
            // still load.
            for (int i = 0; i < guides.size(); i++) {
                try {
                    // The first attempt loads the image as a drawable. If building the slide
                    // throws, the slide is rebuilt with the raw resource id.
                    r92 drawable = r92.b(getResources(), guides.get(i).getImage(), null);
                    J0(new mt1.b().y(guides.get(i).getTitle())
                            .u(guides.get(i).getDescription())
                            .v(drawable)
                            .r(guides.get(i).getColor())
                            .s(guides.get(i).getColorDark())
                            .x(R.layout.layout_slide_help)
                            .z(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this))
                            .t());
                } catch (Exception e) {
                    // fall back to passing the image resource id directly
                    try {
                        J0(new mt1.b().y(guides.get(i).getTitle())
                                .u(guides.get(i).getDescription())
                                .w(guides.get(i).getImage())
                                .r(guides.get(i).getColor())
                                .s(guides.get(i).getColorDark())
                                .x(R.layout.layout_slide_help)
                                .z(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this))
                                .t());
                    } catch (Exception exception) {
                        // If both attempts fail, the page is left out.
                        exception.printStackTrace();
                    }
                }

            }
        }
    }
}
