/*
 * Opens BlogActivity for a category id against the server ServerRule runs, whose content
 * server.store seeds, then waits for the list's adapter and reads rows through
 * ServerScreensTest.itemView. The tests cover loading the next page on scroll, the title search,
 * opening an article in BlogPostActivity, and which paid articles open without a purchase.
 */
package ir.brarimex.apps.calorietracker;

import static ir.brarimex.apps.calorietracker.ServerScreensTest.await;
import static ir.brarimex.apps.calorietracker.ServerScreensTest.itemView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The articles of a category (BlogActivity, BlogListAdapter) from the server stand-in, and an article opened from them.
 */
@RunWith(RobolectricTestRunner.class)
public class BlogListTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static BlogActivity openCategory(int id) throws InterruptedException {
        // The "ID" extra picks the category; the adapter only appears once the server has
        // answered, hence the await.
        BlogActivity activity = Robolectric.buildActivity(BlogActivity.class, new Intent().putExtra("ID", id)).setup().get();
        await(() -> activity.recyclerView.getAdapter() != null);
        return activity;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) itemView(list, position).findViewById(R.id.text_view_title)).getText().toString();
    }

    @Test
    public void aCategorysArticlesComePageByPageAsTheListIsScrolled() throws Exception {
        // Ten more articles for category 2, each a day later than the one before, so the last one
        // added lists first.
        for (int i = 1; i <= 10; i++) {
            server.store.addArticle(2, "دستور " + i, "<p>متن</p>", false, "1403/01/" + i);
        }
        RecyclerView list = openCategory(2).recyclerView;
        assertEquals("دستور 10", title(list, 0));

        // Fetching a row gives the list a layout, so the scroll below can reach its end and ask
        // for the next page.
        itemView(list, 0);
        list.scrollBy(0, 100_000);
        // Ten added plus the two the store already holds for category 2 make twelve rows, the
        // older held one last.
        await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("سالاد کینوا با سبزیجات", title(list, 11));
    }

    @Test
    public void searchKeepsTheArticlesWhoseTitleHasTheQuery() throws Exception {
        BlogActivity activity = openCategory(5);
        activity.findViewById(R.id.image_button_search).performClick();
        // The query field sits somewhere inside the search view, so it is found by walking the
        // views.
        EditText query = findEditText(activity.searchView);
        query.setText("هدف");
        // Sending the search action submits the query as the keyboard's search key would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("تعیین هدف وزن", title(activity.recyclerView, 0));
    }

    /**
     * Depth-first over the view tree; returns the first EditText met, or null when there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anArticleOpensFromTheListWithItsContentInTheAppsStyles() throws Exception {
        BlogActivity list = openCategory(4);
        itemView(list.recyclerView, 1).performClick();
        // The row starts the article screen for a result; its intent is replayed to build
        // BlogPostActivity.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;

        BlogPostActivity activity = Robolectric.buildActivity(BlogPostActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.text_view_title);
        await(() -> title.getText().length() > 0);
        assertEquals("چرا آب کافی بنوشیم؟", title.getText().toString());
        // The article is loaded as HTML with a base URL, so the page holds the article text and
        // links its style sheets by relative path.
        String page = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("نوشیدن آب کافی"));
        // The header fades from the placeholder to the server's image once that has loaded.
        await(() -> activity.imageView.getDrawable() instanceof android.graphics.drawable.TransitionDrawable);
        assertTrue(page.contains("styles/style.css"));
        // the style sheets the page links are shipped
        activity.getAssets().open("styles/style.css").close();
        activity.getAssets().open("styles/bootstrap.min.css").close();
    }

    @Test
    public void withoutAPurchaseOnlyTheFirstPaidArticleOfACategoryOpens() throws Exception {
        server.store.addArticle(3, "دویدن آرام", "<p>متن</p>", false, "1403/01/01");
        BlogActivity activity = openCategory(3);
        // newest first: the new paid article, the seed's paid one, the free one
        itemView(activity.recyclerView, 1).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        itemView(activity.recyclerView, 1).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());

        itemView(activity.recyclerView, 0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
