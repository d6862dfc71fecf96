package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.R;
import androidx.appcompat.view.ActionMode;

/**
 * Base for action bar implementations. Subclasses must supply the abstract members; the other
 * hooks do nothing or return false or null unless overridden.
 */
public abstract class ActionBar {

    /**
     * Listener interface for detecting when action bar menus open and close.
     */
    public interface OnMenuVisibilityListener {
        /**
         * Called when an action bar menu is opened or closed.
         *
         * @param isVisible true if a menu is now visible, false if no menus are open.
         */
        void onMenuVisibilityChanged(boolean isVisible);
    }

    /**
     * Class representing an action bar tab.
     */
    @Deprecated
    public abstract static class ActionBarTab {

        /**
         * Return the icon associated with this tab.
         *
         * @return The tab's icon
         */
        public abstract Drawable getIcon();

        /**
         * Return the text of this tab.
         *
         * @return The tab's text
         */
        public abstract CharSequence getText();

        /**
         * Select this tab.
         */
        public abstract void select();

        /**
         * Return the current custom view for this tab.
         *
         * @return The current custom view or null.
         */
        public abstract View getCustomView();

        /**
         * Return the content description of this tab.
         *
         * @return The associated content description of this tab.
         */
        public abstract CharSequence getContentDescription();
    }

    /**
     * Standard constructor for a subclass.
     */
    public ActionBar() {
    }

    /**
     * Set the title shown for the window.
     */
    public abstract void setWindowTitle(CharSequence title);

    /**
     * Set the ActionBar's background.
     *
     * @param d Background drawable
     */
    public abstract void setBackgroundDrawable(Drawable d);

    /**
     * Return the current set of options to display in this action bar
     *
     * @return Current options as a bitmask
     */
    public abstract int getDisplayOptions();

    /**
     * Set whether to include the application home affordance in the action bar.
     *
     * @param enable true to enable
     */
    public abstract void setDisplayShowHomeEnabled(boolean enable);

    /**
     * Set whether home should be displayed as an "up" affordance.
     *
     * @param enabled true to show the user that selecting home will return one
     *                level up rather than to the top level of the app.
     */
    public abstract void setDisplayHomeAsUpEnabled(boolean enabled);

    /**
     * Enable or disable the "home" button in the corner of the action bar.
     *
     * @param enabled true to enable the home button, false to disable the home button.
     */
    public abstract void setHomeButtonEnabled(boolean enabled);

    /**
     * Set whether the logo is used in the action bar.
     */
    public abstract void setDisplayUseLogoEnabled(boolean useLogo);

    /**
     * Set whether the title is shown in the action bar.
     */
    public abstract void setDisplayShowTitleEnabled(boolean enabled);

    /**
     * Set the action bar's logo.
     *
     * @param logo Drawable to set as the logo
     */
    public abstract void setLogo(Drawable logo);

    /**
     * Set whether the action bar is being shown for an action mode.
     */
    public abstract void setShowingForActionMode(boolean showing);

    /**
     * Returns false by default, meaning no expanded action view was collapsed.
     */
    public boolean collapseActionView() {
        return false;
    }

    public void dismissPopups() {
    }

    public boolean isTitleVisible() {
        return false;
    }

    public abstract boolean isShowing();

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public abstract boolean onKeyShortcut(int keyCode, KeyEvent event);

    /**
     * Default reports every key event as not handled.
     */
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    public abstract Context getThemedContext();

    /**
     * Default does not consume the back press, so it is reported as not handled.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Default returns null, meaning no action mode was started; subclasses that support action
     * modes override this.
     */
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return null;
    }

    /**
     * Margin layout params with an added gravity, used to position child views inside the action
     * bar.
     */
    public static class ActionBarLayoutParams extends ViewGroup.MarginLayoutParams {

        /**
         * Gravity for the view associated with these LayoutParams.
         *
         * @see android.view.Gravity
         */
        public int gravity = Gravity.NO_GRAVITY;

        /**
         * Creates layout parameters from XML attributes.
         *
         * @param c     Context for obtaining styled attributes
         * @param attrs AttributeSet describing the supplied arguments
         */
        public ActionBarLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            final TypedArray typedArray = c.obtainStyledAttributes(attrs, R.styleable.ActionBarLayout);
            // Falls back to NO_GRAVITY when the XML does not set layout_gravity.
            gravity = typedArray.getInt(R.styleable.ActionBarLayout_android_layout_gravity, Gravity
                    .NO_GRAVITY);
            // The TypedArray is recycled once gravity is read and must not be used after this
            // line.
            typedArray.recycle();
        }

        public ActionBarLayoutParams(int width, int height) {
            super(width, height);
            // Unlike the other constructors, this one defaults to vertically centered,
            // start-aligned gravity rather than NO_GRAVITY.
            this.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
        }

        /**
         * Creates a new set of layout parameters with the specified values.
         *
         * @param width   Width of the view (using {@link android.view.ViewGroup.LayoutParams}#WRAP_CONTENT,
         *                {@link android.view.ViewGroup.LayoutParams}#MATCH_PARENT, or a fixed size in pixels)
         * @param height  Height of the view (using {@link android.view.ViewGroup.LayoutParams}#WRAP_CONTENT,
         *                {@link android.view.ViewGroup.LayoutParams}#MATCH_PARENT, or a fixed size in pixels)
         * @param gravity Gravity constant from {@link android.view.Gravity}
         */
        public ActionBarLayoutParams(int width,
                                     int height,
                                     int gravity) {
            super(width, height);
            this.gravity = gravity;
        }

        /**
         * Creates a new set of layout parameters with the specified gravity
         * and the default {@link android.view.ViewGroup.LayoutParams}#WRAP_CONTENT and
         * {@link android.view.ViewGroup.LayoutParams}#MATCH_PARENT values.
         *
         * @param gravity Gravity constant from {@link android.view.Gravity}
         */
        public ActionBarLayoutParams(int gravity) {
            // Width is WRAP_CONTENT and height is MATCH_PARENT, in that order.
            this(WRAP_CONTENT, MATCH_PARENT, gravity);
        }

        /**
         * Creates a new set of layout parameters. The values are extracted from
         * the supplied layout parameters <code>source</code>.
         *
         * @param source The layout parameters to copy from.
         */
        public ActionBarLayoutParams(ActionBarLayoutParams source) {
            super(source);

            // The superclass copies the size and margins; gravity is not part of
            // MarginLayoutParams, so it is copied separately.
            this.gravity = source.gravity;
        }

        /**
         * Creates a new set of layout parameters for the specified values.
         *
         * @param source The layout params to copy from.
         */
        public ActionBarLayoutParams(ViewGroup.LayoutParams source) {
            // Plain LayoutParams carry no gravity, so the field keeps its initial NO_GRAVITY.
            super(source);
        }
    }
}
