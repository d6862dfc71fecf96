/*
 * Shows the image at the path given in the "from" extra in a crop view locked to a square, and on
 * submit writes the crop as a JPEG next to the source file. The submit click picks the output file
 * and starts an asynchronous crop. The completion listener then reads croppedFile, which the click
 * set, to build the result. The result goes back through the launching intent itself: RESULT_OK
 * with a "bitmap" extra holding the absolute path, or RESULT_CANCELED.
 */
package ir.brarimex.apps.calorietracker;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.canhub.cropper.CropImageView;

import java.io.File;

import unnamed.ToastHelper;

public class CropActivity extends AppCompatActivity {
    public CropImageView cropView;
    public File croppedFile;
    public String sourcePath;
    public AppCompatButton submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        this.cropView = (CropImageView) findViewById(R.id.crop_image_view);
        this.submitButton = (AppCompatButton) findViewById(R.id.button_submit);
        this.sourcePath = getIntent().getExtras().getString("from");
        // A 1:1 ratio with the fixed flag keeps the crop frame square however the user drags it.
        this.cropView.setAspectRatio(1, 1);
        this.cropView.setFixedAspectRatio(true);
        try {
            if (this.sourcePath != null) {
                // Memory and disk caching are both off, so this load decodes the file again
                // instead of reusing a cached copy.
                Glide.with(this).asBitmap().load(this.sourcePath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        CropActivity.this.cropView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            } else {
                ToastHelper.makeStyledToast(this, getString(R.string.error_file_cannot_be_used), Toast.LENGTH_LONG).show();
                finish();
            }
        } catch (Exception | OutOfMemoryError e) {
            ToastHelper.makeStyledToast(this, getString(R.string.error_loading_image_problem_try_again), Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED, getIntent());
            finish();
            finish();
        }
        this.cropView.setOnCropImageCompleteListener((view, result) -> {
            try {
                // Cancels when the library gave no output Uri, or when croppedFile was cleared by
                // a failed submit.
                if (result.getUriContent() == null || CropActivity.this.croppedFile == null) {
                    CropActivity.this.setResult(RESULT_CANCELED, CropActivity.this.getIntent());
                } else {
                    // The "bitmap" key holds the path of the written file, not the bitmap itself.
                    CropActivity.this.getIntent().putExtra("bitmap", CropActivity.this.croppedFile.getAbsolutePath());
                    CropActivity.this.setResult(RESULT_OK, CropActivity.this.getIntent());
                }
            } catch (Exception e) {
                CropActivity.this.setResult(RESULT_CANCELED, CropActivity.this.getIntent());
                ToastHelper.makeStyledToast(CropActivity.this, CropActivity.this.getString(R.string.error_problem_in_crop_image), Toast.LENGTH_LONG).show();
            }
            CropActivity.this.finish();
        });
        this.submitButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The output goes in the source file's directory, named by the current time in
                    // milliseconds plus .jpg, so each submit gets a new file.
                    CropActivity.this.croppedFile = new File(new File(CropActivity.this.sourcePath).getParent(), System.currentTimeMillis() + ".jpg");
                    // The authority must match a FileProvider declared as the package name plus
                    // .fileprovider; getUriForFile throws when the directory is outside that
                    // provider's paths, which lands in the catch below.
                    Uri fileUri = FileProvider.getUriForFile(CropActivity.this, CropActivity.this.getPackageName() + ".fileprovider", CropActivity.this.croppedFile);
                    // Writes JPEG at quality 85, scaled to fit inside 1080 by 1080; the outcome
                    // arrives in the completion listener.
                    CropActivity.this.cropView.croppedImageAsync(Bitmap.CompressFormat.JPEG, 85, 1080, 1080, CropImageView.RequestSizeOptions.RESIZE_INSIDE, fileUri);
                } catch (Exception e) {
                    // Clearing the file makes a later completion cancel; the screen stays open so
                    // the user can try again.
                    CropActivity.this.croppedFile = null;
                    CropActivity.this.setResult(RESULT_CANCELED, CropActivity.this.getIntent());
                    ToastHelper.makeStyledToast(CropActivity.this, CropActivity.this.getString(R.string.error_problem_in_crop_image), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
