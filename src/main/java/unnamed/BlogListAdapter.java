/*
 * Shows a list of blog posts as cards with a title, an image and a lock icon, and opens the tapped
 * post in BlogPostActivity. Each adapter serves one category id. Binding and clicks both decide
 * access from three inputs: the post's free flag, a valid purchase from PurchaseManager, and one
 * saved post id per category kept in SharedPreferences. The first paid post opened in a category
 * without a saved id is recorded there and stays open from then on. Other paid posts need a
 * purchase or a successful unlock dialog. Clicks also need a network connection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;

import ir.brarimex.apps.calorietracker.BlogPostActivity;
import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.market.PurchaseManager;
import ir.brarimex.apps.calorietracker.models.Blog;

import java.util.ArrayList;

public class BlogListAdapter extends RecyclerView.Adapter<BlogListAdapter.BlogViewHolder> {

    //List Of Blogs
    public ArrayList<Blog> blogs;
    //Context
    public Context context;

    /**
     * Consulted both when binding and when clicking; a valid purchase unlocks every paid post in
     * categories 2 to 4.
     */
    public PurchaseManager purchaseManager;

    /**
     * Passed to startActivityForResult in openBlog so the hosting activity can tell which result
     * came from a post screen.
     */
    public static int REQUEST_CODE = 118;

    /**
     * Holds the one saved post id per category under SAVED_ID_COOK, SAVED_ID_SPORT or
     * SAVED_ID_HEALTH; a read of 0, the default, means no id has been saved yet.
     */
    public SharedPreferences prefs;

    /**
     * Picks the switch branch in onBindViewHolder and onClick: 2, 3 and 4 apply the lock rules,
     * and 5 never locks. With any other value, binding leaves the lock icon untouched and a click
     * with a connection does nothing.
     */
    public int categoryId;

    /**
     * The given list object itself is stored, so addBlogs also grows the caller's list. The
     * context must be an Activity, because the view holder and openBlog cast it to one.
     */
    public BlogListAdapter(ArrayList<Blog> blogs, Context context, int categoryId) {

        this.blogs = blogs;
        this.context = context;
        purchaseManager = PurchaseManager.getPurchaseManager(this.context);
        prefs = this.context.getSharedPreferences(ActivityNavigator.PREFS_NAME, Context.MODE_PRIVATE);
        this.categoryId = categoryId;

    }

    /**
     * Appends the new posts in their given order after the existing ones. No notify call is made,
     * so new rows appear only after the caller notifies the adapter.
     */
    public void addBlogs(ArrayList<Blog> blogs) {

        for (int i = 0; i < blogs.size(); i++) {

            this.blogs.add(blogs.get(i));

        }

    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
     * only so the layout params resolve.
     */
    @Override
    public BlogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Get Layout Inflater
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        //Inflate Our Layout
        View view = layoutInflater.inflate(R.layout.recycler_blog, parent, false);
        //Return The ViewHolder
        return new BlogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BlogViewHolder holder, final int position) {
        //Bind The Items We Want

        holder.title.setText(blogs.get(position).getTitle());

        // Shows the placeholder until Glide finishes loading, then center-crops the post image
        // into the card.
        Glide.with(context).load(blogs.get(position).getImage()).placeholder(R.drawable.img_no_image_article).apply(RequestOptions.centerCropTransform()).into(holder.image);

        // Lock rule for paid posts, checked in this order: no saved id shows no lock, a valid
        // purchase shows no lock, and a saved id equal to this post's id shows no lock; any other
        // case shows the lock. For example, with SAVED_ID_COOK = 17 and no purchase, post 17 is
        // unlocked and post 20 shows the lock.
        switch (categoryId) {

            case 2:

                if (!blogs.get(position).isFree()) {

                    // With no saved id, a paid post still looks open, because the first paid post
                    // tapped in this category becomes the saved free one in onClick.
                    if (prefs.getInt("SAVED_ID_COOK", 0) == 0) {

                        holder.lock.setVisibility(View.GONE);

                    } else {

                        if (purchaseManager.isPurchaseValid()) {

                            holder.lock.setVisibility(View.GONE);

                        } else {

                            if (prefs.getInt("SAVED_ID_COOK", 0) == blogs.get(position).getId()) {

                                holder.lock.setVisibility(View.GONE);

                            } else {

                                holder.lock.setVisibility(View.VISIBLE);

                            }

                        }

                    }

                } else {

                    holder.lock.setVisibility(View.GONE);

                }

                break;

            // Same rule as category 2, keyed on SAVED_ID_SPORT.
            case 3:

                if (!blogs.get(position).isFree()) {

                    if (prefs.getInt("SAVED_ID_SPORT", 0) == 0) {

                        holder.lock.setVisibility(View.GONE);

                    } else {

                        if (purchaseManager.isPurchaseValid()) {

                            holder.lock.setVisibility(View.GONE);

                        } else {

                            if (prefs.getInt("SAVED_ID_SPORT", 0) == blogs.get(position).getId()) {

                                holder.lock.setVisibility(View.GONE);

                            } else {

                                holder.lock.setVisibility(View.VISIBLE);

                            }

                        }

                    }

                } else {

                    holder.lock.setVisibility(View.GONE);

                }

                break;

            // Same rule as category 2, keyed on SAVED_ID_HEALTH.
            case 4:

                if (!blogs.get(position).isFree()) {

                    if (prefs.getInt("SAVED_ID_HEALTH", 0) == 0) {

                        holder.lock.setVisibility(View.GONE);

                    } else {

                        if (purchaseManager.isPurchaseValid()) {

                            holder.lock.setVisibility(View.GONE);

                        } else {

                            if (prefs.getInt("SAVED_ID_HEALTH", 0) == blogs.get(position).getId()) {

                                holder.lock.setVisibility(View.GONE);

                            } else {

                                holder.lock.setVisibility(View.VISIBLE);

                            }

                        }

                    }

                } else {

                    holder.lock.setVisibility(View.GONE);

                }

                break;

            // Category 5 never shows a lock, and onClick opens its posts without any checks.
            case 5:

                holder.lock.setVisibility(View.GONE);

                break;

        }

    }

    @Override
    public int getItemCount() {
        //Return Array List Size
        return blogs.size();
    }

    /**
     * An inner, non-static class, so it reads the adapter's context, blogs, prefs and categoryId
     * directly.
     */
    public class BlogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView image;
        public TextView title;
        public CardView cardView;
        public ImageView lock;

        public BlogViewHolder(View itemView) {
            super(itemView);
            // The whole row is the click target; onClick resolves which post was tapped through
            // getAdapterPosition.
            itemView.setOnClickListener(this);

            // The cast requires the context to be an Activity; any other context throws
            // ClassCastException when a row is created.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            image = (ImageView) itemView.findViewById(R.id.image_view);
            // Shows the placeholder before the first bind, so a fresh row never shows an empty
            // image.
            image.setImageResource(R.drawable.img_no_image_article);

            title = (TextView) itemView.findViewById(R.id.text_view_title);
            lock = (ImageView) itemView.findViewById(R.id.layout_lock);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            // findViewById returns null when the layout has no view with this id, so the card
            // setting is applied only when one is found.
            if (cardView != null) {
                cardView.setPreventCornerOverlap(false);
            }

        }

        @Override
        public void onClick(View v) {

            // Connectivity is checked before any access rule, so an offline tap never saves a post
            // id or shows the unlock dialog.
            if (NetworkUtils.isConnected(context)) {

                switch (categoryId) {

                    case 2:

                        // Click access for paid posts, checked in this order: a saved id equal to
                        // this post's id opens it, then a valid purchase opens it, and otherwise
                        // the unlock dialog is shown. With no saved id (a read of 0), this post's
                        // id is saved and the post opens. For example, a first tap on paid post 20
                        // saves 20; a later tap on post 25 needs a purchase or an unlock.
                        if (blogs.get(getAdapterPosition()).isFree()) {

                            openBlog(getAdapterPosition(), AnalyticsLogger.ContentCategory.COOK);

                        } else {

                            if (prefs.getInt("SAVED_ID_COOK", 0) > 0) {

                                if (prefs.getInt("SAVED_ID_COOK", 0) == blogs.get(getAdapterPosition()).getId()) {

                                    openBlog(getAdapterPosition(), AnalyticsLogger.ContentCategory.COOK);

                                } else {

                                    if (purchaseManager.isPurchaseValid()) {

                                        openBlog(getAdapterPosition(), AnalyticsLogger.ContentCategory.COOK);

                                    } else {

                                        // The callback reads getAdapterPosition again when the
                                        // dialog returns, so it opens the row's current position.
                                        // The post opens only when the dialog reports success.
                                        ActivityNavigator.showUnlockDialog(context, new ActivityNavigator.UnlockCallback() {

                                            @Override
                                            public void onResult(boolean success) {

                                                if (success) {

                                                    openBlog(getAdapterPosition(), AnalyticsLogger.ContentCategory.COOK);

                                                }

                                            }

                                        });

                                    }

                                }

                            } else {

                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background, so the next bind or click already sees
                                // the saved id.
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt("SAVED_ID_COOK", blogs.get(getAdapterPosition()).getId());
                                editor.apply();

                                openBlog(getAdapterPosition(), AnalyticsLogger.ContentCategory.COOK);

                            }

                        }

                        break;

                    // Same flow as category 2, keyed on SAVED_ID_SPORT and logged as SPORT.
                    case 3:

                        if (blogs.get(getAdapterPosition()).isFree()) {

                            openBlog(getAdapterPosition(), AnalyticsLogger.ContentCategory.SPORT);

                        } else {

                            if (prefs.getInt("SAVED_ID_SPORT", 0) > 0) {

                                if (prefs.getInt("SAVED_ID_SPORT", 0) == blogs.get(getAdapterPosition()).getId()) {

                                    openBlog(getAdapterPosition(), AnalyticsLogger.ContentCategory.SPORT);

                                } else {

                                    if (purchaseManager.isPurchaseValid()) {

                                        openBlog(getAdapterPosition(), AnalyticsLogger.ContentCategory.SPORT);

                                    } else {

                                        ActivityNavigator.showUnlockDialog(context, new ActivityNavigator.UnlockCallback() {

                                            @Override
                                            public void onResult(boolean success) {

                                                if (success) {

                                                    openBlog(getAdapterPosition(), AnalyticsLogger.ContentCategory.SPORT);

                                                }

                                            }

                                        });

                                    }

                                }

                            } else {

                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt("SAVED_ID_SPORT", blogs.get(getAdapterPosition()).getId());
                                editor.apply();

                                openBlog(getAdapterPosition(), AnalyticsLogger.ContentCategory.SPORT);

                            }

                        }

                        break;

                    // Same flow as category 2, keyed on SAVED_ID_HEALTH and logged as HEALTH.
                    case 4:

                        if (blogs.get(getAdapterPosition()).isFree()) {

                            openBlog(getAdapterPosition(), AnalyticsLogger.ContentCategory.HEALTH);

                        } else {

                            if (prefs.getInt("SAVED_ID_HEALTH", 0) > 0) {

                                if (prefs.getInt("SAVED_ID_HEALTH", 0) == blogs.get(getAdapterPosition()).getId()) {

                                    openBlog(getAdapterPosition(), AnalyticsLogger.ContentCategory.HEALTH);

                                } else {

                                    if (purchaseManager.isPurchaseValid()) {

                                        openBlog(getAdapterPosition(), AnalyticsLogger.ContentCategory.HEALTH);

                                    } else {

                                        ActivityNavigator.showUnlockDialog(context, new ActivityNavigator.UnlockCallback() {

                                            @Override
                                            public void onResult(boolean success) {

                                                if (success) {

                                                    openBlog(getAdapterPosition(), AnalyticsLogger.ContentCategory.HEALTH);

                                                }

                                            }

                                        });

                                    }

                                }

                            } else {

                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt("SAVED_ID_HEALTH", blogs.get(getAdapterPosition()).getId());
                                editor.apply();

                                openBlog(getAdapterPosition(), AnalyticsLogger.ContentCategory.HEALTH);

                            }

                        }

                        break;

                    case 5:

                        openBlog(getAdapterPosition(), AnalyticsLogger.ContentCategory.BLOG);

                        break;

                }

            } else {

                // Offline taps only show this message; nothing opens.
                Snackbar.make(v, R.string.not_connect, Snackbar.LENGTH_LONG).show();

            }

        }

    }

    /**
     * Logs the selection, then starts BlogPostActivity with the post's ID and the adapter's
     * CATEGORY_ID as extras. It uses startActivityForResult, so the context must be an Activity.
     */
    public final void openBlog(int position, AnalyticsLogger.ContentCategory category) {

        Blog blog = blogs.get(position);

        try {

            // The id is turned into a string by concatenation. Any exception from logging is
            // caught and ignored, so the post still opens.
            new AnalyticsLogger(context).logSelectItem(blog.getId() + "", blog.getTitle(), category);

        } catch (Exception e) {

        }

        Intent intent = new Intent(context, BlogPostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("ID", blog.getId());
        bundle.putInt("CATEGORY_ID", categoryId);

        intent.putExtras(bundle);

        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);

    }

}
