// Stand-in for material-dialogs 0.9.6.0 (com.afollestad.material-dialogs:core) MaterialDialog and
// its Builder: the served AAR is built on the old support library and does not link beside
// androidx here. A plain android Dialog with a title, content or custom view and two buttons.
// Only the members the app calls.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Builds a plain Dialog from the Builder's settings: a vertical layout with an optional title,
 * optional content, an optional custom view and a row of up to two text buttons, each tagged with
 * its DialogAction and sent through onClick to the matching callback, then dismissed when
 * autoDismiss is on. The library's dialog also offers a neutral button, item lists, text input and
 * progress, which this stub lacks.
 */
public class MaterialDialog extends Dialog implements View.OnClickListener {

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    private final Builder builder;
    private View customView;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        int pad = dp(24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, pad, 0, dp(8));
        if (builder.title != null) {
            TextView title = text(builder.title, 20, builder.mediumFont, builder.titleGravity);
            title.setPadding(pad, 0, pad, dp(16));
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = text(builder.content, 16, builder.regularFont, builder.contentGravity);
            content.setPadding(pad, 0, pad, dp(16));
            root.addView(content);
        }
        if (builder.customViewRes != 0) {
            customView = LayoutInflater.from(context).inflate(builder.customViewRes, root, false);
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(customView);
                root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            } else {
                root.addView(customView);
            }
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(dp(8), 0, dp(8), 0);
        // As in the library: START puts the buttons at the end side, END at the start side with
        // the positive button first.
        boolean start = builder.buttonsGravity == GravityEnum.START;
        buttons.setGravity((start ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
        View positive = button(builder.positiveText, builder.positiveColor, DialogAction.POSITIVE);
        View negative = button(builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE);
        if (start) {
            addButton(buttons, negative);
            addButton(buttons, positive);
        } else {
            addButton(buttons, positive);
            addButton(buttons, negative);
        }
        if (buttons.getChildCount() > 0) {
            root.addView(buttons);
        }
        setContentView(root);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
    }

    public final View getCustomView() {
        return customView;
    }

    @Override
    public final void onClick(View v) {
        DialogAction which = (DialogAction) v.getTag();
        SingleButtonCallback callback = which == DialogAction.POSITIVE ? builder.onPositiveCallback : builder.onNegativeCallback;
        if (callback != null) {
            callback.onClick(this, which);
        }
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    private TextView text(CharSequence value, int sp, Typeface typeface, GravityEnum gravity) {
        TextView view = new TextView(builder.context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(gravity.getGravityInt());
        view.setTextAlignment(gravity.getTextAlignment());
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        return view;
    }

    private View button(CharSequence label, Integer color, DialogAction which) {
        if (label == null) {
            return null;
        }
        TextView button = text(label, 14, builder.mediumFont, GravityEnum.START);
        button.setGravity(Gravity.CENTER);
        button.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        button.setMinWidth(dp(64));
        button.setPadding(dp(8), dp(10), dp(8), dp(10));
        if (color != null) {
            button.setTextColor(color);
        } else {
            TypedValue accent = new TypedValue();
            if (builder.context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                    && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                button.setTextColor(accent.data);
            }
        }
        button.setTag(which);
        button.setClickable(true);
        button.setFocusable(true);
        button.setOnClickListener(this);
        return button;
    }

    private static void addButton(LinearLayout row, View button) {
        if (button != null) {
            row.addView(button);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, builder.context.getResources().getDisplayMetrics());
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected GravityEnum titleGravity = GravityEnum.START;
        protected GravityEnum contentGravity = GravityEnum.START;
        protected GravityEnum buttonsGravity = GravityEnum.START;
        protected Typeface mediumFont;
        protected Typeface regularFont;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected Integer positiveColor;
        protected Integer negativeColor;
        protected SingleButtonCallback onPositiveCallback;
        protected SingleButtonCallback onNegativeCallback;
        protected int customViewRes;
        protected boolean wrapInScrollView;
        protected boolean cancelable = true;
        protected boolean autoDismiss = true;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            this.title = context.getText(titleRes);
            return this;
        }

        public Builder titleGravity(@NonNull GravityEnum gravity) {
            this.titleGravity = gravity;
            return this;
        }

        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentGravity(@NonNull GravityEnum gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder buttonsGravity(@NonNull GravityEnum gravity) {
            this.buttonsGravity = gravity;
            return this;
        }

        public Builder typeface(Typeface medium, Typeface regular) {
            this.mediumFont = medium;
            this.regularFont = regular;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            this.positiveText = context.getText(positiveRes);
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            this.negativeText = context.getText(negativeRes);
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            this.onPositiveCallback = callback;
            return this;
        }

        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            this.onNegativeCallback = callback;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder autoDismiss(boolean dismiss) {
            this.autoDismiss = dismiss;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
