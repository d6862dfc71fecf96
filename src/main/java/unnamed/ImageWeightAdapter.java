/*
 * Binds a list of Day records to RecyclerView rows, each showing a weight caption and a thumbnail,
 * and shows a chosen day's photo full size in one or two zoomable views. Tapping a row loads that
 * day into the left view in single mode, or into whichever side is selected in side-by-side mode.
 * The floating button switches modes, and taps on the large views change the selection.
 * loadFullImage is shared by the constructor, the mode switch and row taps, and it also records
 * the shown paths in imagePaths, with slot 0 for the left view and slot 1 for the right.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Day;

import java.io.File;
import java.util.ArrayList;

public class ImageWeightAdapter extends RecyclerView.Adapter<ImageWeightAdapter.ImageViewHolder> implements View.OnClickListener {

    public ArrayList<Day> days;
    public Context context;
    public AppSettings settings;
    public SubsamplingScaleImageView leftImageView, rightImageView;
    public FloatingActionButton fab;
    public RelativeLayout layoutRoot;
    /**
     * Picks which side view a row tap replaces while in side-by-side mode.
     */
    public boolean leftSelected = true;
    /**
     * True while only the left view is shown; the floating button toggles it.
     */
    public boolean singleMode = true;
    /**
     * Position of the day most recently shown; it starts at the last list entry and is -1 for an
     * empty list.
     */
    public int lastIndex;
    public final DisplayMetrics metrics;
    /**
     * Stays null until a full image loads from an existing file; afterwards it holds the displayed
     * path or paths.
     */
    public ArrayList<String> imagePaths;

    public ImageWeightAdapter(Context context, ArrayList<Day> days, SubsamplingScaleImageView leftImageView, SubsamplingScaleImageView rightImageView, FloatingActionButton fab, int startPosition, Menu menu, RelativeLayout layoutRoot) {
        this.days = days;
        this.context = context;
        this.settings = AppSettings.getInstance(context);
        this.leftImageView = leftImageView;
        this.rightImageView = rightImageView;
        this.fab = fab;
        this.leftImageView.setOnClickListener(this);
        this.rightImageView.setOnClickListener(this);
        this.fab.setOnClickListener(this);
        this.layoutRoot = layoutRoot;

        // The screen metrics size every large view relative to the display width.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        this.leftImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        this.rightImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        // The left view starts as a screen-wide square, e.g. 1080 by 1080 pixels on a
        // 1080-pixel-wide display.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(metrics.widthPixels, metrics.widthPixels);
        this.leftImageView.setLayoutParams(lp);

        // Opens on the last entry of the list; with an empty list lastIndex is -1, so nothing is
        // loaded.
        lastIndex = days.size() - 1;
        if (lastIndex >= 0)
            loadFullImage(leftImageView, lastIndex, false);

    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    /**
     * With no stored path the placeholder resource is shown and imagePaths is left alone; a path
     * to a file that does not exist changes neither the view nor imagePaths.
     */
    public final void loadFullImage(final SubsamplingScaleImageView imageView, final int index, boolean replaceImage) {
        if ((days.get(index).getImageWeight() == null || days.get(index).getImageWeight().length() <= 0)) {
            imageView.setImage(ImageSource.resource(R.drawable.img_no_image));
            return;
        }
        final File f = new File(days.get(index).getImageWeight());
        if (f.exists()) {
            // Caching is disabled on disk and in memory, so every load reads the file again. The
            // bitmap goes through a custom target because the zoomable view is not an ImageView.
            Glide.with(context).asBitmap().load(f).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.img_no_image)
                    .into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // cachedBitmap tells the zoomable view not to recycle the bitmap,
                            // which remains owned by Glide.
                            imageView.setImage(ImageSource.cachedBitmap(resource));
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });

            // In single mode the list is rebuilt to hold only this one path.
            if (singleMode) {
                this.imagePaths = new ArrayList<>();
                this.imagePaths.add(0, days.get(index).getImageWeight());
                return;
            }
            if (this.imagePaths == null)
                this.imagePaths = new ArrayList<>();
            // In side-by-side mode slot 0 holds the left image path and slot 1 the right one
            if (leftSelected) {

                // Replaces slot 0, e.g. loading c on the left turns [a, b] into [c, b].
                if (this.imagePaths.size() > 0)
                    this.imagePaths.remove(0);
                this.imagePaths.add(0, days.get(index).getImageWeight());
            } else {
                // Replaces slot 1 when it exists, e.g. [a, b] becomes [a, c]; with only [a] the
                // path is appended, giving [a, c].
                if (this.imagePaths.size() > 1)
                    this.imagePaths.remove(1);
                this.imagePaths.add(1, days.get(index).getImageWeight());
            }
        }


    }

    /**
     * Loads the day's photo into a row thumbnail with a cross-fade. A path of five characters or
     * fewer counts as absent and shows the placeholder, and a path to a missing file leaves the
     * view untouched.
     */
    public final void loadThumbnail(ImageView imageView, int index, boolean replaceImage) {
        if ((days.get(index).getImageWeight() == null || days.get(index).getImageWeight().length() <= 5)) {
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.img_no_image));
            return;
        }
        File f = new File(days.get(index).getImageWeight());
        if (f.exists()) {
            Glide.with(context).load(f).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.img_no_image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
        }
    }


    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_weight_image, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        // Divides the weight by 1000 before the Persian word for kilogram, e.g. 72500 shows as
        // 72.5, and puts the short date on a second line.
        holder.titleView.setText((float) days.get(position).getWeight() / 1000 + " کیلوگرم\n" + days.get(position).getDate().getShortDate());
        if (days.get(position).getImageWeight() != null && days.get(position).getImageWeight().length() > 0) {
            holder.imageView.setVisibility(View.VISIBLE);
            loadThumbnail(holder.imageView, position, true);
        } else holder.imageView.setVisibility(View.GONE);

        // Posted so it runs after layout, once the thumbnail has a measured height; the title is
        // then sized as a square of that height.
        holder.imageView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(holder.imageView.getHeight(), holder.imageView.getHeight());

                holder.titleView.setLayoutParams(lp);
            }
        });


    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * Handles taps on the two large views and on the floating button. Changing the selection needs
     * more than one day, and the left view can be selected only in side-by-side mode.
     */
    @Override
    public void onClick(View view) {


        if (view.getId() == R.id.image_view_left) {
            if (days.size() > 1 && !singleMode) {
                leftSelected = true;
                // The selected side is fully opaque and the other is dimmed to 0.7. layoutRoot
                // becomes a block half the screen wide and one screen width tall below the app
                // bar, e.g. 540 by 1080 on a 1080-pixel screen. It is aligned to the parent's
                // right when the left view is selected and to its left when the right view is
                // selected.
                leftImageView.setAlpha(1.0f);
                rightImageView.setAlpha(0.7f);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(metrics.widthPixels / 2, metrics.widthPixels);
                lp.addRule(RelativeLayout.BELOW, R.id.app_bar);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutRoot.setLayoutParams(lp);
                layoutRoot.setVisibility(View.VISIBLE);
                return;

            }
        } else if (view.getId() == R.id.image_view_right) {
            if (days.size() > 1) {
                leftSelected = false;
                rightImageView.setAlpha(1.0f);
                leftImageView.setAlpha(0.7f);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(metrics.widthPixels / 2, metrics.widthPixels);
                lp.addRule(RelativeLayout.BELOW, R.id.app_bar);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutRoot.setLayoutParams(lp);
                layoutRoot.setVisibility(View.VISIBLE);
                return;
            }

        } else if (view.getId() == R.id.fab) {

            if (days.size() > 1) {
                if (singleMode) {
                    // Both views get the same half-width by screen-width size, e.g. 540 by 1080 on
                    // a 1080-pixel screen.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(metrics.widthPixels / 2, metrics.widthPixels);
                    rightImageView.setLayoutParams(lp);
                    leftImageView.setLayoutParams(lp);

                    layoutRoot.setLayoutParams(lp);
                    singleMode = false;
                    fab.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_image_two));

                    // The last day is loaded on the left first. leftSelected is then cleared so
                    // the second load fills slot 1 and the right view, leaving the right side
                    // selected and the left view dimmed.
                    loadFullImage(leftImageView, lastIndex, false);
                    leftSelected = false;
                    loadFullImage(rightImageView, lastIndex, false);
                    leftImageView.setAlpha(0.7f);

                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(metrics.widthPixels / 2, metrics.widthPixels);
                    lp2.addRule(RelativeLayout.BELOW, R.id.app_bar);
                    lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutRoot.setLayoutParams(lp2);
                    layoutRoot.setVisibility(View.VISIBLE);
                } else {
                    // Back in single mode the right view and layoutRoot collapse to 0 by 0, and
                    // the left view is restored to a screen-wide square.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(metrics.widthPixels, metrics.widthPixels);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
                    rightImageView.setLayoutParams(lp2);
                    leftImageView.setLayoutParams(lp);


                    singleMode = true;
                    fab.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_image_one));
                    // Both views reload the last day, and in single mode each load resets
                    // imagePaths to that single path.
                    loadFullImage(leftImageView, lastIndex, false);
                    loadFullImage(rightImageView, lastIndex, false);
                    rightImageView.setAlpha(1.0f);
                    leftImageView.setAlpha(1.0f);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                    layoutRoot.setLayoutParams(layoutParams);
                }

            } else {
                // The Persian toast says there are not enough photos to show side by side.
                ToastHelper.makeStyledToast(context, "تعداد عکس برای نمایش در کنار هم کافی نیست", Toast.LENGTH_SHORT).show();
            }

        }

    }


    /**
     * Holds one row's views. A tap makes that row's day current and shows it full size in the left
     * view, or in the selected side while in side-by-side mode.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public ImageView imageView;
        public RelativeLayout rootLayout;


        public ImageViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            titleView = v.findViewById(R.id.text_view_title);
            imageView = v.findViewById(R.id.image_view);
            rootLayout = v.findViewById(R.id.layout_root);
        }

        @Override
        public void onClick(View v) {
            lastIndex = getAdapterPosition();
            if (singleMode)
                loadFullImage(leftImageView, lastIndex, false);
            else {
                if (leftSelected)
                    loadFullImage(leftImageView, lastIndex, false);
                else loadFullImage(rightImageView, lastIndex, false);
            }


        }
    }
}
