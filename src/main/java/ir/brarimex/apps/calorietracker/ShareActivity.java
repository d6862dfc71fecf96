/*
 * Shows one or two images, passed as the URL_LEFT and URL_RIGHT extras, with an optional caption,
 * and lets the user share the composed picture. onCreate sizes the image views from the screen
 * width and loads both URLs through Glide into the zoomable image views. A share click hides an
 * empty caption, renders imageLayout to a 1024x1024 bitmap in captureView, saves it through
 * MediaStore and sends it with ACTION_SEND, either to any app or only to the Instagram package.
 * The caption switch and onResume keep captionText's visibility and the switch in step.
 */
package ir.brarimex.apps.calorietracker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import unnamed.AnalyticsLogger;
import unnamed.AppSettings;
import unnamed.AppUtils;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    public AppSettings dataManager;

    public SubsamplingScaleImageView leftImage;
    public SubsamplingScaleImageView rightImage;
    public TextView captionText;
    public SwitchCompat captionSwitch;
    /**
     * The view that captureView renders when either share button is clicked.
     */
    public RelativeLayout imageLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setRequestedOrientation(ActivityInfo
                .SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        dataManager = AppSettings.getInstance(this);
        setupToolbar();

        Bundle extra = getIntent().getExtras();

        imageLayout = findViewById(R.id.layout_image);
        leftImage = findViewById(R.id.image_view_left);
        rightImage = findViewById(R.id.image_view_right);
        captionText = findViewById(R.id.edit_text_caption);
        captionSwitch = findViewById(R.id.switch_caption);

        AppCompatButton button = findViewById(R.id.button_share);
        AppCompatButton buttonInstagram = findViewById(R.id.button_instagram);

        leftImage.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        rightImage.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        buttonInstagram.setOnClickListener(this);

        button.setOnClickListener(this);


        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);

        // Two images are shown only when both extras are present and non-empty. Each then takes
        // half the screen width and a height of the width minus 40 px; a screen 1080 px wide gives
        // two 540 x 1040 views.
        if (extra != null && extra.getString("URL_LEFT") != null && extra.getString("URL_LEFT").length() > 0
                && extra.getString("URL_RIGHT") != null && extra.getString("URL_RIGHT").length() > 0) {

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(displaymetrics.widthPixels / 2, displaymetrics.widthPixels - 40);

            rightImage.setLayoutParams(params);
            leftImage.setLayoutParams(params);

        } else {

            // Otherwise the left view fills the width at the same height and the right view
            // collapses to 0 x 0, so a single image is shown.
            LinearLayout.LayoutParams fullWidthParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, displaymetrics.widthPixels - 40);

            LinearLayout.LayoutParams collapsedParams =
                    new LinearLayout.LayoutParams(0, 0);

            rightImage.setLayoutParams(collapsedParams);
            leftImage.setLayoutParams(fullWidthParams);

        }

        // The URL is null when there are no extras. Caching is off both in memory and on disk, so
        // each time the screen opens the image is fetched again.
        Glide.with(this).asBitmap().load(extra != null ? extra.getString("URL_LEFT") : null)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.img_no_image)
                .into(new CustomTarget<Bitmap>() {
                    // Left empty, so the image view keeps the last bitmap after Glide clears the
                    // request.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        leftImage.setImage(ImageSource.cachedBitmap(bitmap));
                    }
                });

        // Same request for the right image; when that view is collapsed to 0 x 0, the bitmap still
        // loads but is not visible.
        Glide.with(this).asBitmap().load(extra != null ? extra.getString("URL_RIGHT") : null).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.img_no_image).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                rightImage.setImage(ImageSource.cachedBitmap(bitmap));
            }
        });

        // onResume runs after onCreate, so its setChecked reaches onCheckedChanged whenever it
        // changes the switch's state.
        captionSwitch.setOnCheckedChangeListener(this);

    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        AppUtils.setupToolbar(this, toolbar, "اشتراک");

    }

    @Override
    public void onResume() {
        super.onResume();

        // Syncs the switch with the caption's current visibility. If an empty caption was hidden
        // by a share, returning unchecks the switch, which hides and disables the caption through
        // onCheckedChanged. A visible caption keeps the switch on and is enabled again, undoing
        // the disable from onClick.
        if (captionText.getVisibility() != View.VISIBLE) {
            captionSwitch.setChecked(false);
        } else {
            captionSwitch.setChecked(true);
            captionText.setEnabled(true);
        }
    }

    // Renders the view into a 1024x1024 bitmap; returns null on failure.
    public final Bitmap captureView(View view) {
        Bitmap returnedBitmap = null;
        try {

            // The drawing cache holds the view's current rendering and is turned off again after
            // the copy.
            view.setDrawingCacheEnabled(true);

            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inScaled = false;

            // Scales to a fixed 1024 x 1024 without filtering, whatever the view's aspect ratio,
            // so a view 1080 x 1040 px is squeezed slightly in width. If the cache is null, for
            // example for a view of zero size, the call throws and the catch leaves null.
            returnedBitmap = Bitmap.createScaledBitmap(
                    view.getDrawingCache(),
                    1024,
                    1024,
                    false);

            view.setDrawingCacheEnabled(false);

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return returnedBitmap;
    }

    public final void shareBitmap(Bitmap bitmap) {

        // insertImage stores the bitmap in the shared image collection with the given title and
        // returns its content URI as a string, or null if storing fails; in that case nothing is
        // shared.
        String path =
                MediaStore.Images.Media.insertImage(
                        getContentResolver(),
                        bitmap,
                        "111",
                        null);

        if (path == null)
            return;

        Uri uri = Uri.parse(path);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/png");
        startActivity(shareIntent);

    }

    public final Intent buildInstagramIntent(Bitmap bitmap) {

        // Saves the image the same way as shareBitmap but returns the intent instead of starting
        // it. Any exception here, or when the intent is started, is caught in onClick.
        String path =
                MediaStore.Images.Media.insertImage(
                        getContentResolver(),
                        bitmap,
                        "@exampleapp",
                        null);

        Uri uri = Uri.parse(path);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/png");
        // setPackage limits delivery to that one package; if it is not installed, startActivity
        // throws ActivityNotFoundException, which onClick catches and prints.
        shareIntent.setPackage("com.instagram.android");

        return shareIntent;

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the switch instead of the isChecked argument; captionSwitch is the only view
        // registered with this listener, so the two agree.
        if (captionSwitch.isChecked()) {
            captionText.setVisibility(View.VISIBLE);
            captionText.setEnabled(true);

        } else {
            captionText.setVisibility(View.GONE);
            captionText.setEnabled(false);

        }
    }

    @Override
    public void onClick(View view) {

        // The weight-image share event is logged for either button before the click is handled,
        // and any logging failure is ignored.
        try {
            AnalyticsLogger mFirebaseLogger = new AnalyticsLogger(ShareActivity.this);
            mFirebaseLogger.logWeightImageShare();
        } catch (Exception ignored) {
        }

        switch (view.getId()) {
            case R.id.button_share:
                // The caption is disabled, and hidden when empty, before captureView runs, so the
                // rendered image reflects that; onResume later restores the caption from the
                // switch.
                captionText.setEnabled(false);
                if (captionText.getText().length() <= 0)
                    captionText.setVisibility(View.GONE);

                Bitmap bm = captureView(imageLayout);
                shareBitmap(bm);
                break;
            case R.id.button_instagram:
                // Unlike the plain share, this path runs inside a try block, so a failed capture,
                // a failed save or a missing app only prints the stack trace.
                try {
                    captionText.setEnabled(false);
                    if (captionText.getText().length() <= 0)
                        captionText.setVisibility(View.GONE);

                    Bitmap bm2 = captureView(imageLayout);
                    startActivity(buildInstagramIntent(bm2));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // setupToolbar hides the up arrow; if a home event still arrives, the screen simply
            // closes.
            case android.R.id.home:
                finish();
                break;
        }


        return super.onOptionsItemSelected(item);
    }
}
