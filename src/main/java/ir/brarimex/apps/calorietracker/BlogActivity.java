/*
 * Shows a two-column staggered list of articles for the category given by the int ID extra,
 * fetching numbered pages through ApiClient as the user scrolls, and filters the loaded articles
 * by title on search submit. onCreate finishes at once without a network; otherwise it builds the
 * toolbar, then the recycler, which starts the first fetch. The page counter advances with each
 * request and is rolled back on a failure or an empty body. The loading flag blocks repeated
 * scroll triggers until a callback clears it, and totalCount from the server stops paging. Every
 * received page is appended to allBlogs, the list searched by filterBlogs.
 */
package ir.brarimex.apps.calorietracker;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import ir.brarimex.apps.calorietracker.models.Blog;
import ir.brarimex.apps.calorietracker.models.response.ArticleArrayResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.KeyboardUtils;
import unnamed.ApiClient;
import unnamed.Analytics;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.BlogListAdapter;
import unnamed.NetworkUtils;

public class BlogActivity extends AppCompatActivity {

    public AppSettings dataManager;

    /**
     * Next page to request, starting at 1; fetchArticles advances it and both failure paths step
     * it back.
     */
    public int page = 1;
    /**
     * Set by the scroll listener before a fetch and cleared by every fetch callback.
     */
    public boolean loading;
    public BlogListAdapter adapter;
    public RecyclerView recyclerView;

    public Bundle arguments;
    public MaterialSearchView searchView;

    /**
     * blogs holds only the latest page, while allBlogs accumulates all pages for the title search.
     */
    public ArrayList<Blog> blogs;
    public ArrayList<Blog> allBlogs;

    public StaggeredGridLayoutManager layoutManager;

    public ProgressBar progressBar, linearProgressBar;
    public TextView emptyText;

    public int firstVisibleItem, visibleItemCount, totalItemCount;

    /**
     * -1 means no response has reported a count yet, which still allows paging; 0 stops it.
     */
    public int totalCount = -1;
    /**
     * Set on the first scroll-triggered fetch; onFailure uses it to choose between an initial and
     * a paged retry.
     */
    public boolean loadingMore = false;

    /**
     * Last non-empty query passed to filterBlogs; while it is set, new pages re-run the filter
     * instead of being appended.
     */
    private String currentQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //لاک کردن صفحه روی عمودی

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);
        Analytics.logScreen("articles");
        // Returning right after finish skips all view setup and the first fetch.
        if (!NetworkUtils.isConnected(this)) {

            finish();

            return;
        }
        dataManager = AppSettings.getInstance(this);

        // The extras must carry the int ID; setupToolbar and fetchArticles both read it.
        arguments = getIntent().getExtras();

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        linearProgressBar = (ProgressBar) findViewById(R.id.progress_bar_linear);

        emptyText = (TextView) findViewById(R.id.text_view_not_found);

        // Created before setupRecyclerAndSearch because the first fetch's callback adds to it.
        allBlogs = new ArrayList<>();
        setupToolbar();

        setupRecyclerAndSearch();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    private void setupToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        getSupportActionBar().setDisplayShowHomeEnabled(false);

        setSupportActionBar(toolbar);

        toolbar.setPadding(0, 0, 0, 0);

        toolbar.setContentInsetsAbsolute(0, 0);

        // IDs 2 to 5 each get their own title; any other ID skips AppUtils.setupToolbar.
        switch (arguments.getInt("ID")) {

            case 2:
                AppUtils.setupToolbar(this, toolbar,"آشپزی رژیمی");
                break;

            case 3:
                AppUtils.setupToolbar(this, toolbar,"تمرینات ورزشی");
                break;

            case 4:
                AppUtils.setupToolbar(this, toolbar,"مقالات سلامت");
                break;

            case 5:
                AppUtils.setupToolbar(this, toolbar,"وبلاگ");
                break;

        }

        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) findViewById(R.id.image_button_search);

        appCompatImageButton.setVisibility(View.VISIBLE);

        appCompatImageButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // searchView is assigned in setupRecyclerAndSearch, which onCreate calls right
                // after this method and before any click can arrive.
                searchView.showSearch();

            }

        });


    }

    private void setupRecyclerAndSearch() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Two vertical columns; findFirstVisibleItemPositions later fills one position per column.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter stays null until the first successful response, and the scroll handler
        // checks for that before paging.
        recyclerView.addOnScrollListener(scrollListener);
        //get article
        fetchArticles(true);
        //set up search view
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setEllipsize(true);
        searchView.setBackIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_forward_black_24dp, null));
        //bind
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering runs only on submit; onQueryTextChange returns false and does not
                // filter while the user types.
                filterBlogs(query);
                KeyboardUtils.hideKeyboard(BlogActivity.this);
                return true;
            }

            @Override

            public boolean onQueryTextChange(String query) {

                return false;
            }

        });
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewClosed() {

            }

            @Override
            public void onSearchViewShown() {

            }
        });

    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            // Sized to the span count, 2, since the layout manager reports the first visible
            // position of each column.
            int[] firstVisibleItems = new int[layoutManager.getSpanCount()];

            layoutManager.findFirstVisibleItemPositions(firstVisibleItems);

            // Only the first column's position enters the end-of-list test.
            firstVisibleItem = firstVisibleItems[0];

            // load the next page once the end of the list is reached
            if (!loading && ((visibleItemCount + firstVisibleItem) >= totalItemCount)) {

                // Set before the checks below, blocking further triggers until a fetch callback
                // clears it.
                loading = true;


                // E.g. totalCount -1 with 10 items fetches; 25 with 20 items fetches; 20 with 20
                // items does not; a null adapter never does.
                if (totalCount != 0) {
                    if (adapter != null && (totalCount > adapter.getItemCount() || totalCount == -1)) {

                        // The full-screen bar gives way to the linear bar during a paged load.
                        progressBar.setVisibility(View.GONE);
                        linearProgressBar.setVisibility(View.VISIBLE);
                        linearProgressBar.setVisibility(View.VISIBLE);
                        loadingMore = true;
                        fetchArticles(false);

                    }
                }
            }
        }
    };

    public final void fetchArticles(final boolean initial) {
        int category = arguments.getInt("ID");
        // page++ sends the current value and then advances it: the first call requests page 1 and
        // leaves page at 2.
        Call<ArticleArrayResponse> articleCall = ApiClient.getApiService().getArticles(page++, category);
        articleCall.enqueue(new Callback<ArticleArrayResponse>() {
            @Override
            public void onResponse(Call<ArticleArrayResponse> call, Response<ArticleArrayResponse> response) {

                ArticleArrayResponse articleArrayResponse = response.body();

                if (articleArrayResponse == null)

                {

                    // Stepping back makes the next fetch request the same page again.
                    --page;

                    loading = false;

                    progressBar.setVisibility(View.GONE);
                    linearProgressBar.setVisibility(View.GONE);

                    // The empty text shows only when nothing is already listed.
                    if (adapter == null || adapter.getItemCount() == 0)

                        emptyText.setVisibility(View.VISIBLE);

                    return;

                }

                blogs = new ArrayList<>();
                // The count is taken from every non-null body, whatever its status.
                totalCount = articleArrayResponse.getCount();
                // Only a status of 1 can put articles on screen.
                if (articleArrayResponse.getStatus() == 1) {
                    emptyText.setVisibility(View.GONE);
                    if (articleArrayResponse.getArticles() != null && articleArrayResponse.getArticles().size() > 0) {
                        blogs = articleArrayResponse.getArticles();
                        // kept for the title search
                        allBlogs.addAll(blogs);
                        // An initial fetch, including the retry of a failed first load, replaces
                        // the adapter with one built from this page.
                        if (initial) {
                            adapter = new BlogListAdapter(blogs, BlogActivity.this, arguments.getInt("ID"));
                            recyclerView.setAdapter(adapter);
                        } else if (currentQuery != null) {
                            filterBlogs(currentQuery);
                        } else {
                            adapter.addBlogs(blogs);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (adapter == null || adapter.getItemCount() == 0) {

                        emptyText.setVisibility(View.VISIBLE);
                    }
                } else if (adapter == null || adapter.getItemCount() == 0) {

                    emptyText.setVisibility(View.VISIBLE);
                }
                loading = false;

                progressBar.setVisibility(View.GONE);
                linearProgressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<ArticleArrayResponse> call, Throwable t) {

                --page;

                loading = false;

                linearProgressBar.setVisibility(View.GONE);

                progressBar.setVisibility(View.GONE);

                // Before any scroll-triggered load, retry restarts with initial true; afterwards
                // it requests the page again without replacing the adapter.
                if (!loadingMore) {

                    Snackbar.make(recyclerView, R.string.not_receive_info, Snackbar.LENGTH_INDEFINITE).setAction(R.string.retry, new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // Retry shows the full-screen progress bar, and the callback hides it
                            // again.
                            progressBar.setVisibility(View.VISIBLE);

                            fetchArticles(true);

                        }

                    }).show();

                } else {

                    Snackbar.make(recyclerView, R.string.not_receive_info, Snackbar.LENGTH_INDEFINITE).setAction(R.string.retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            progressBar.setVisibility(View.VISIBLE);
                            fetchArticles(false);
                        }
                    }).show();
                }
            }
        });
    }

    public final void filterBlogs(String query) {

        ArrayList<Blog> filteredModelList = new ArrayList<>();
        if (allBlogs == null) {
            return;
        }

        Log.d("articles", allBlogs.size() + "");

        for (int i = 0; i < allBlogs.size(); i++) {
            // String.contains is case-sensitive, so a query matches only titles that contain it
            // exactly as typed.
            if (allBlogs.get(i).getTitle().contains(query)) {
                filteredModelList.add(allBlogs.get(i));
            }
        }
        // An empty query changes neither currentQuery nor the adapter.
        if (query != null && query.length() > 0) {
            currentQuery = query;
            // The new adapter holds only matches, so the scroll handler's totalCount test now
            // compares against the filtered count.
            adapter = new BlogListAdapter(filteredModelList, this, arguments.getInt("ID"));
            recyclerView.setAdapter(adapter);
        }

    }


    @Override
    public void onBackPressed() {
        // an open search view is closed first
        if (searchView.isSearchOpen()) {
            // An open search is closed first, and the back press goes no further.
            searchView.closeSearch();
            return;
        }
        super.onBackPressed();
    }
}
