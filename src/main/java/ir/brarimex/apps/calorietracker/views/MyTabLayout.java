package ir.brarimex.apps.calorietracker.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

import unnamed.FontProvider;

/**
 * The Material TabLayout of the tabbed screens, with the tab titles in the app's font.
 */
public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        Typeface typeface = FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getContext());
        for (int i = 0; i < tab.view.getChildCount(); i++) {
            View child = tab.view.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
                // Capitals would drop the icon span that the pager adapter puts in the title.
                ((TextView) child).setAllCaps(false);
            }
        }
    }
}
