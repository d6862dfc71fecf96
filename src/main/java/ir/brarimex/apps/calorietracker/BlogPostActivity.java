/*
 * Shows one blog article fetched from the API by the id passed in the launching intent. onCreate
 * sizes the header, wires the toolbar and views, then loadArticle enqueues an asynchronous request
 * whose callback fills the WebView, title, date and header image. The progress bar is visible from
 * start until that callback ends. Every failure path calls finish, which the override turns into
 * RESULT_OK for the caller, and without a network connection the screen closes before any view is
 * looked up.
 */
package ir.brarimex.apps.calorietracker;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ir.brarimex.apps.calorietracker.models.Blog;

import unnamed.ApiClient;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.FontProvider;
import unnamed.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlogPostActivity extends AppCompatActivity {
    public Bundle extras;
    public WebView webView;
    public TextView titleView;
    public ImageView imageView;

    public int resultCode = 0;
    public AppSettings dataManager;
    public CollapsingToolbarLayout collapsingToolbar;
    public ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_post);

        // Checked before any field is set, so on the offline path extras and the view fields stay
        // null and no request is sent.
        if (!NetworkUtils.isConnected(this)) {
            finish();
            return;
        }

        dataManager = AppSettings.getInstance(this);

        extras = getIntent().getExtras();
        setupToolbar();
        webView = (WebView) findViewById(R.id.web_view);

        titleView = (TextView) findViewById(R.id.text_view_title);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        imageView = (ImageView) findViewById(R.id.image_view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // header is as wide as the screen and two thirds of that high
        int width = displayMetrics.widthPixels;
        // Dividing before multiplying rounds down first: a 1082 px wide screen gives 360 * 2 =
        // 720, one less than 1082 * 2 / 3 = 721.
        int height = (width / 3) * 2;
        CollapsingToolbarLayout.LayoutParams mParams = new CollapsingToolbarLayout.LayoutParams(width, height);
        ((RelativeLayout) findViewById(R.id.relative_layout)).setLayoutParams(mParams);


        // Called last because the callback writes to webView, titleView, imageView and
        // progressBar, which must already be looked up.
        loadArticle();


    }


    /**
     * Hides the action bar's own title and home icon and hands the toolbar to AppUtils with an
     * empty title; the collapsing toolbar uses the same typeface for its collapsed and expanded
     * titles.
     */
    private void setupToolbar() {
        // جاگذاری تولبار
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        AppUtils.setupToolbar(this, toolbar, "");

        //collapsingToolbar
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setCollapsedTitleTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this));
        collapsingToolbar.setExpandedTitleTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the screen, but the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // Every exit, including the offline check and failed loads, reports RESULT_OK, so the
        // caller gets the same result whether or not the article was shown.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    public final void loadArticle() {

        // Bundle.getInt returns 0 when the ID key is absent, so a missing id still sends a
        // request, for article 0.
        Call<Blog> call = ApiClient.getApiService().getArticle(extras.getInt("ID"));

        call.enqueue(new Callback<Blog>() {
            @Override
            public void onResponse(Call<Blog> call, Response<Blog> response) {
                try {

                    // A null body throws here and lands in the outer catch, which closes the
                    // screen just as a status other than 1 does.
                    if (response.body().getStatus() == 1) {
                        // The four head slots take a viewport tag, two stylesheets and an empty
                        // string; the article content is wrapped in a right-to-left div.
                        String myHtml = String.format(
                                "<!DOCTYPE html><html><head>%s%s%s%s</head><body class=\"page-container\">%s</body></html>"
                                , "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                                , "<link rel=\"stylesheet\" type=\"text/css\" href=\"styles/bootstrap.min.css\"> "
                                , "<link rel=\"stylesheet\" type=\"text/css\" href=\"styles/style.css\"> "
                                , ""
                                , "<div style=\"direction:rtl;\" >" + response.body().getContent() + "</div>");

                        // The asset base URL lets the relative styles/ links resolve to files in
                        // the app's assets folder.
                        webView.loadDataWithBaseURL("file:///android_asset/", myHtml, "text/html", "UTF-8", "utf-8");
                        // The client is attached after the load call; its onPageFinished hides the
                        // progress bar, which the end of onResponse also hides.
                        webView.setWebViewClient(new WebViewClient() {

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                        titleView.setText(response.body().getTitle());
                        TextView textViewDate = (TextView) findViewById(R.id.text_view_date);
                        // The date view is hidden, so the label set on the next line is kept but
                        // not shown.
                        textViewDate.setVisibility(View.GONE);
                        textViewDate.setText("تاریخ: " + response.body().getPublishedDate());
                        try {
                            // Image errors are caught here so they cannot reach the outer catch
                            // and close an article already shown; the image is disk-cached but
                            // kept out of the memory cache, with a placeholder until it loads.
                            Glide.with(BlogPostActivity.this).load(response.body().getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.img_no_image_article).skipMemoryCache(true).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        finish();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }

                // Runs after both branches and after the catch, so the spinner is hidden even when
                // finish has already been called.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Blog> call, Throwable t) {
                // A network failure hides the spinner and closes the screen without showing any
                // message.
                progressBar.setVisibility(View.GONE);
                finish();
            }
        });

    }
}
