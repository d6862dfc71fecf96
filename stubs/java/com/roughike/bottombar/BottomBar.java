// Stand-in for roughike BottomBar 2.3 (com.roughike:bottom-bar), which is not served: a row of
// tabs read from the xml resource that the layout names in app:bb_tabXmlResource, one
// <tab id="@+id/.." icon="@drawable/.." title=".."/> per tab. Each tab is a view with the tab's
// id, showing its icon over its title; the selected one is drawn opaque, the others faded.
// Tapping a tab selects it. The listener is told of each change of tab, and of the current tab
// as soon as it is set.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {
    private final List<LinearLayout> tabs = new ArrayList<>();
    private int currentPosition;
    private OnTabSelectListener onTabSelectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (attrs == null) return;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("bb_tabXmlResource".equals(attrs.getAttributeName(i))) {
                readTabs(attrs.getAttributeResourceValue(i, 0));
            }
        }
    }

    private void readTabs(int xmlRes) {
        if (xmlRes == 0) return;
        try (XmlResourceParser parser = getResources().getXml(xmlRes)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) addTab(parser);
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Cannot read the tabs of the bottom bar", e);
        }
        showSelection();
    }

    private void addTab(XmlResourceParser parser) {
        int id = NO_ID;
        int icon = 0;
        String title = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            switch (parser.getAttributeName(i)) {
                case "id":
                    id = parser.getAttributeResourceValue(i, NO_ID);
                    break;
                case "icon":
                    icon = parser.getAttributeResourceValue(i, 0);
                    break;
                case "title":
                    int res = parser.getAttributeResourceValue(i, 0);
                    title = res != 0 ? getContext().getString(res) : parser.getAttributeValue(i);
                    break;
                default:
                    break;
            }
        }
        LinearLayout tab = new LinearLayout(getContext());
        tab.setId(id);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        tab.setPadding(pad, pad, pad, pad);
        if (icon != 0) {
            ImageView iconView = new ImageView(getContext());
            iconView.setImageResource(icon);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            tab.addView(iconView, new LayoutParams(size, size));
        }
        if (title != null) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            titleView.setGravity(Gravity.CENTER);
            tab.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        final int position = tabs.size();
        tab.setOnClickListener(v -> selectTabAtPosition(position));
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void showSelection() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == currentPosition);
            tabs.get(i).setAlpha(i == currentPosition ? 1f : 0.6f);
        }
    }

    /** Sets the listener and tells it the id of the tab selected now. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && !tabs.isEmpty()) listener.onTabSelected(tabs.get(currentPosition).getId());
    }

    /** Selects the tab at position; the listener hears of it when the tab changes. */
    public void selectTabAtPosition(int position) {
        if (position < 0 || position >= tabs.size()) {
            throw new IndexOutOfBoundsException("Can't select tab at position " + position + ": there are " + tabs.size() + " tabs");
        }
        boolean changed = position != currentPosition;
        currentPosition = position;
        showSelection();
        if (changed && onTabSelectListener != null) onTabSelectListener.onTabSelected(tabs.get(position).getId());
    }
}
