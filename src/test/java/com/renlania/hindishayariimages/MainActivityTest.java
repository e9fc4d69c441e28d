/*
 * Exercises MainActivity's navigation drawer by locating rows by their visible name and clicking
 * them. drawerRow scrolls the drawer's RecyclerView one position at a time, idling the looper so
 * each row is bound, and returns the first row whose name matches. click then reports which
 * activity, if any, the tap started. The tests cover the favourites badge, which item switches the
 * ViewPager page and which starts an activity, and a header name that follows the FirebaseAuth
 * sign-in state.
 */
package com.renlania.hindishayariimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.renlania.hindishayariimages.version13.chatpackage.ChatActivity;
import com.renlania.hindishayariimages.version13.constants.Constants;
import com.renlania.hindishayariimages.version13.dbcontrollers.DBControllerFavorites;
import com.renlania.hindishayariimages.version14.activities.MainActivity;
import com.renlania.hindishayariimages.version14.functions.ServiceFunctions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The drawer row that shows this name, found whether or not the drawer is open. */
    private static View drawerRow(MainActivity activity, String name) {
        RecyclerView drawer = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        for (int position = 0; position < drawer.getAdapter().getItemCount(); position++) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
            // each position is scrolled into view and the looper idled before it is read.
            drawer.scrollToPosition(position);
            shadowOf(activity.getMainLooper()).idle();
            View row = drawer.findViewHolderForAdapterPosition(position).itemView;
            TextView itemName = row.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_name);
            // Rows without a name view, such as headers or dividers, give null here and are
            // skipped. contentEquals compares against any CharSequence, including styled text.
            if (itemName != null && name.contentEquals(itemName.getText())) {
                return row;
            }
        }
        throw new AssertionError("No drawer item " + name);
    }

    private static Intent click(MainActivity activity, String name) {
        drawerRow(activity, name).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // A null result means the tap started no activity and acted within MainActivity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerShowsFavouritesCountAndItsItemsAct() throws Exception {
        // Registration runs first, so the data MainActivity reads on creation is already stored.
        TestBackend.register(RuntimeEnvironment.getApplication());
        DBControllerFavorites favorites = new DBControllerFavorites(RuntimeEnvironment.getApplication());
        favorites.insertFavData(new HashMap<String, String>());
        // Two favourites, even with empty fields, are enough for the drawer badge to read "2".
        favorites.insertFavData(new HashMap<String, String>());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hourly alarm reports as running right after MainActivity is created, whereas
        // NotificationsTest shows it is off before serviceStart.
        assertTrue(new ServiceFunctions(activity).checkAlarmRunning());

        View favoritesRow = drawerRow(activity, "Favorites");
        assertEquals("2", ((TextView) favoritesRow.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_badge)).getText());

        ViewPager viewPager = activity.findViewById(R.id.viewpager);
        assertNull(click(activity, "Favorites"));
        // Favorites moves the ViewPager to page 2 and Home moves it back to page 0, with no
        // activity started.
        assertEquals(2, viewPager.getCurrentItem());
        assertNull(click(activity, "Home"));
        assertEquals(0, viewPager.getCurrentItem());
        assertEquals(ChatActivity.class.getName(), click(activity, "Group Chat").getComponent().getClassName());
        for (String share : new String[]{"Invite", "Share your App"}) {
            Intent chooser = click(activity, share);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // Both share items open a chooser around an inner intent whose text ends with the
            // app's store URL.
            assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(Constants.APP_URL));
        }
        Intent rate = click(activity, "Rate your App");
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Constants.APP_URL, rate.getDataString());
        assertNull(click(activity, "Join Whatsapp Group"));
        assertNull(click(activity, "Add me as Facebook Friend"));
    }

    @Test
    public void drawerHeaderFollowsTheSignIn() throws Exception {
        // The photo URL points at a file served by the stub, so loading the header image reaches a
        // live address.
        String photo = TestBackend.start().url() + "/images/profileimages/user2.png";
        FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser("Priya", Uri.parse(photo)));
        try {
            MainActivity signedIn = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals("Priya", headerName(signedIn));
        } finally {
            // Signing out in finally keeps a failed assertion from leaving the user signed in for
            // the next screen or test.
            FirebaseAuth.getInstance().signOut();
        }
        MainActivity signedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("ANONYMOUS", headerName(signedOut));
    }

    private static String headerName(MainActivity activity) {
        return ((TextView) activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_account_header_name)).getText().toString();
    }
}
