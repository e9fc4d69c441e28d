/*
 * Robolectric tests of the categories and favourites tabs of MainActivity, run against the local
 * backend that TestBackend starts. Before each test, register stores the metadata rows and user
 * token the server returns. Each test then launches MainActivity, switches the ViewPager to a tab
 * with tab(), and checks the rows read through row() or text(). Rows and controls are tapped with
 * tapRow() and tap(), and the activities they start are checked through started(). started()
 * drains Robolectric's queue of started intents, so any intent whose extras are still needed must
 * be peeked before that call.
 */
package com.renlania.hindishayariimages.version13.fragments;

import static com.renlania.hindishayariimages.TestBackend.row;
import static com.renlania.hindishayariimages.TestBackend.started;
import static com.renlania.hindishayariimages.TestBackend.tap;
import static com.renlania.hindishayariimages.TestBackend.tapRow;
import static com.renlania.hindishayariimages.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renlania.hindishayariimages.R;
import com.renlania.hindishayariimages.TestBackend;
import com.renlania.hindishayariimages.version13.activities.ContentActivity;
import com.renlania.hindishayariimages.version13.dbcontrollers.DBControllerFavorites;
import com.renlania.hindishayariimages.version14.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CategoriesAndFavoritesTest {

    /**
     * The application context, set anew before each test and used for the register call and the
     * database controllers.
     */
    private Context context;

    /**
     * Runs before each test, so the server is up, backend.url points at it, and the metadata table
     * and user token are filled before any activity is built.
     */
    @Before
    public void register() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestBackend.register(context);
    }

    /**
     * Jumps straight to the page at position, with no smooth scroll, and idles the main looper so
     * the page's fragment is attached. It returns the first attached fragment of that type and
     * throws AssertionError if none is found. The cast cannot fail because isInstance is checked
     * first.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(MainActivity activity, int position, Class<T> type) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(position, false);
        shadowOf(activity.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("No tab " + type.getSimpleName());
    }

    /**
     * An id of 0 means the row view is itself the TextView, as section headers are. Any other id
     * reads that child of the row; for example, text(list, 0, 0) gives the "Trending" header.
     */
    private static String text(RecyclerView recyclerView, int position, int id) {
        View row = row(recyclerView, position);
        return ((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString();
    }

    /**
     * The expected count is 13: three headers, plus 2 trending, 2 latest and 6 category rows. That
     * puts the headers at 0, 3 and 6, the categories at 7 to 12, and the first latest subcategory,
     * number 3, at row 4.
     */
    @Test
    public void categoriesListsThreeSectionsAndATapOpensThatSubcategorysPosts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recyclerView = tab(activity, 1, Categories.class).recyclerView;

        // Trending: subcategories 1, 2; Latest: 3, 4; Categories: all six.
        assertEquals(13, recyclerView.getAdapter().getItemCount());
        assertEquals("Trending", text(recyclerView, 0, 0));
        assertEquals("Latest", text(recyclerView, 3, 0));
        assertEquals("Categories", text(recyclerView, 6, 0));
        assertEquals("Dosti Shayari", text(recyclerView, 2, R.id.category_name));
        assertEquals("Friendship Quotes", text(recyclerView, 12, R.id.category_name));

        // A tap on a row opens its subcategory, once; so does the next tap.
        tapRow(recyclerView, 4);
        // The intent is peeked, not taken, so started() below still sees it and its extras stay
        // available for the checks and for building ContentActivity.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        assertEquals(Arrays.asList("ContentActivity"), started(activity));
        // A second tap must add exactly one more start; a tap that started nothing, or two, would
        // fail this check.
        tapRow(recyclerView, 4);
        assertEquals(Arrays.asList("ContentActivity"), started(activity));
        assertEquals("3", intent.getStringExtra("id"));
        assertEquals("Hindi Jokes", intent.getStringExtra("subcategory_name"));

        // Posts arrive through network replies delivered on the main looper, so the test waits
        // until the list holds more than its leading placeholder row.
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        Home home = (Home) content.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        waitFor(() -> home.itemList.size() > 1);
        assertEquals("Hindi Jokes", content.getTitle());
        // The placeholder row, then the five posts of that subcategory (a loading row may follow).
        for (int position = 1; position <= 5; position++) {
            assertEquals("Hindi Jokes", home.itemList.get(position).get("subcategory_name"));
        }
        // Row 6 is either missing or null (a loading entry), so no sixth post from that
        // subcategory is listed.
        assertEquals(null, home.itemList.size() > 6 ? home.itemList.get(6) : null);
    }

    @Test
    public void favoritesListsStoredRowsAndItsButtonRemovesOne() {
        // Two favourites are written to the database before launch, so the tab reads them when it
        // first builds its list.
        DBControllerFavorites favorites = new DBControllerFavorites(context);
        for (String postId : new String[]{"101", "102"}) {
            HashMap<String, String> post = new HashMap<>();
            post.put("post_id", postId);
            post.put("content", "Post " + postId);
            favorites.insertFavData(post);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FavoritesFragment fragment = tab(activity, 2, FavoritesFragment.class);
        // Three items: a leading row, then the stored posts in insertion order, which puts "Post
        // 102" at row 2.
        assertEquals(3, fragment.itemList.size());
        assertEquals("Post 102", text(fragment.getView().findViewById(R.id.recycler_view), 2, R.id.problem_msg));

        // A tap on a row's text attaches its controls' handlers; then each control acts once a tap.
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // Six taps but only four starts: the taps on location_value and problem_msg start nothing,
        // and the rest map in tap order to ChatActivity, MainActivity, the share chooser and
        // Editor.
        tap(row(list, 0).findViewById(R.id.location_value));
        tap(row(list, 0).findViewById(R.id.change_location));
        tap(row(list, 0).findViewById(R.id.refreh_layout));
        tap(row(list, 1).findViewById(R.id.problem_msg));
        tap(row(list, 1).findViewById(R.id.share));
        tap(row(list, 1).findViewById(R.id.image_button));
        assertEquals(Arrays.asList("ChatActivity", "MainActivity", Intent.ACTION_CHOOSER, "Editor"), started(activity));
        // Row 1 is post 101, which is already a favourite, so this tap removes it. The database
        // count drops from 2 to 1, the list from 3 to 2, and post 102 moves up to row 1.
        tap(row(list, 1).findViewById(R.id.add_to_fav));
        assertEquals(1, favorites.getCount());
        assertEquals(2, fragment.itemList.size());
        assertEquals("102", fragment.itemList.get(1).get("post_id"));
    }
}
