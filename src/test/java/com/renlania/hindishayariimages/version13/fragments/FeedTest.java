/*
 * Robolectric tests of the Home feed shown in MainActivity, against the local backend after the
 * same per-test registration. loadedHome finds the Home fragment and waits through waitFor until
 * its first page has arrived. The tests cover paging on scroll (watched through an adapter
 * observer) and metadata being replaced when the server's count differs. They also cover the
 * failure snackbar, the no-connection screen, the row buttons, and paging that resumes after going
 * offline. Network state is changed through Robolectric's ConnectivityManager shadow, and time is
 * advanced with idleFor so that delayed main-looper work runs.
 */
package com.renlania.hindishayariimages.version13.fragments;

import static com.renlania.hindishayariimages.TestBackend.findText;
import static com.renlania.hindishayariimages.TestBackend.row;
import static com.renlania.hindishayariimages.TestBackend.started;
import static com.renlania.hindishayariimages.TestBackend.tap;
import static com.renlania.hindishayariimages.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.renlania.hindishayariimages.R;
import com.renlania.hindishayariimages.TestBackend;
import com.renlania.hindishayariimages.version13.activities.Editor;
import com.renlania.hindishayariimages.version13.constants.Constants;
import com.renlania.hindishayariimages.version13.dbcontrollers.DBControllerFavorites;
import com.renlania.hindishayariimages.version13.dbcontrollers.DBControllerMetadata;
import com.renlania.hindishayariimages.version14.activities.MainActivity;
import com.startapp.android.publish.adsCommon.StartAppAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * The application context, set before each test and used for registration, string lookups, the
     * connectivity service and the database controllers.
     */
    private Context context;

    /**
     * Calling TestBackend.register again before each test also resets backend.url to the local
     * server, undoing the override in failedRequestShowsSnackbarWithRetry.
     */
    @Before
    public void register() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestBackend.register(context);
    }

    /**
     * setup() takes the activity through create, start and resume, so its fragments are attached
     * on return.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Waits for more than one item, meaning the leading row plus at least one post, and for the
     * host activity not to be finishing. If either never holds, waitFor fails after 15 seconds.
     * Throws AssertionError if no Home fragment is attached.
     */
    private static Home loadedHome(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Home) {
                Home home = (Home) fragment;
                waitFor(() -> home.itemList.size() > 1 && !home.getActivity().isFinishing());
                return home;
            }
        }
        throw new AssertionError("No Home tab");
    }

    @Test
    public void showsFirstPageThenNextPageOnScrollWithNoPostSkipped() {
        // The ad display listener is captured before launch, so the later check proves that
        // launching set a new one.
        Object adListener = StartAppAd.getLastDisplayListener();
        Home home = loadedHome(launch());
        // 11 items: the leading row plus a first page of 10 posts, the page size the server uses.
        assertEquals(11, home.itemList.size());
        assertNotSame(adListener, StartAppAd.getLastDisplayListener());

        RecyclerView recyclerView = home.getView().findViewById(R.id.recycler_view);
        List<Integer> inserted = new ArrayList<>();
        // Records the start position of each insertion, so the order in which rows are added can
        // be checked.
        recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        // A large scroll reaches the end of the list. idleFor then moves the clock 3 seconds so
        // that delayed main-looper work runs, and waitFor covers the network reply for the second
        // page.
        recyclerView.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> home.itemList.size() == 21);
        // Post ids run in order with none missing: position p holds 100 + p, so position 1 is
        // "101" and position 20 is "120".
        for (int position = 1; position <= 20; position++) {
            assertEquals(Integer.toString(100 + position), home.itemList.get(position).get("post_id"));
        }
        // The loading row at 11, then each post of the next page at the row it was added as.
        assertEquals(Arrays.asList(11, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20), inserted);
    }

    @Test
    public void serverCountDifferingFromStoredRowsReplacesMetadata() {
        // Registration stored six rows; one more row gives seven, which no longer matches the
        // count of 6 the server sends with each page of posts.
        DBControllerMetadata metadata = new DBControllerMetadata(context);
        HashMap<String, String> extra = new HashMap<>();
        extra.put("sub_id", "99");
        metadata.insertMetadata(extra);
        assertEquals(7, metadata.getCount());

        loadedHome(launch());
        // The count returning to 6, with the server's first row first, shows the stored table was
        // replaced rather than added to.
        waitFor(() -> metadata.getCount() == 6);
        assertEquals("Love Shayari", metadata.getAllSubCategories().get(0).get("subcategory_name"));
    }

    @Test
    public void failedRequestShowsSnackbarWithRetry() {
        // Nothing listens on port 1 of the loopback address, so every request fails. This override
        // lasts only until the next test's register call.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        MainActivity activity = launch();
        // The snackbar text appears only after the failed request is handled, hence the wait; the
        // retry action must be shown with it.
        waitFor(() -> findText(activity.getWindow().getDecorView(), context.getString(R.string.slow_internet)) != null);
        assertNotNull(findText(activity.getWindow().getDecorView(), context.getString(R.string.retry)));
    }

    @Test
    public void withoutConnectionShowsNoConnectionScreen() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as no connection, and the no-internet screen is checked
        // right after launch with no wait.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        assertNotNull(findText(activity.getWindow().getDecorView(), context.getString(R.string.no_internet)));
        assertNotNull(activity.findViewById(R.id.setting_button));
    }

    @Test
    public void rowButtonsToggleFavouriteShareAndOpenEditor() {
        MainActivity activity = launch();
        Home home = loadedHome(activity);
        RecyclerView recyclerView = home.getView().findViewById(R.id.recycler_view);
        DBControllerFavorites favorites = new DBControllerFavorites(context);

        // Each button acts on its first tap, with no tap on the row before; the row is looked up
        // before each tap, as a change redraws it as a new view.
        tap(row(recyclerView, 1).findViewById(R.id.add_to_fav));
        // Row 1 holds the first post, id 101. Its first tap stores it as a favourite and the
        // second tap removes it.
        assertTrue(favorites.IsPresent("101"));
        tap(row(recyclerView, 1).findViewById(R.id.add_to_fav));
        assertFalse(favorites.IsPresent("101"));

        tap(row(recyclerView, 1).findViewById(R.id.share));
        // The chooser is taken off the queue here, so started() below sees only the start from the
        // second share tap.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the wrapped intent's EXTRA_TEXT: the post's content first and the app
        // URL last.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(home.itemList.get(1).get("content")));
        assertTrue(text.endsWith(Constants.APP_URL));
        // Once its handler is attached, share still opens one chooser a tap.
        tap(row(recyclerView, 1).findViewById(R.id.share));
        assertEquals(Arrays.asList(Intent.ACTION_CHOOSER), started(activity));

        tap(row(recyclerView, 1).findViewById(R.id.image_button));
        // Editor receives the same content as item 1 through the "content" extra.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(Editor.class.getName(), editor.getComponent().getClassName());
        assertEquals(home.itemList.get(1).get("content"), editor.getStringExtra("content"));

        // The header's chat opens on its first tap, and each tap of chat or refresh acts once.
        tap(row(recyclerView, 0).findViewById(R.id.change_location));
        tap(row(recyclerView, 0).findViewById(R.id.change_location));
        tap(row(recyclerView, 0).findViewById(R.id.refreh_layout));
        assertEquals(Arrays.asList("ChatActivity", "ChatActivity", "MainActivity"), started(activity));
    }

    @Test
    public void offlineAtTheListsEndLetsALaterScrollLoadTheNextPage() {
        Home home = loadedHome(launch());
        RecyclerView recyclerView = home.getView().findViewById(R.id.recycler_view);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored once the offline attempt has failed.
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        recyclerView.scrollBy(0, 10000);
        // The loading row comes and goes, and the snackbar shows its time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(11, home.itemList.size());

        shadowOf(connectivityManager).setActiveNetworkInfo(network);
        // A small scroll once the network is back triggers loading again, and the second page must
        // still arrive, bringing the list to 21.
        recyclerView.scrollBy(0, -10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> home.itemList.size() == 21);
    }
}
