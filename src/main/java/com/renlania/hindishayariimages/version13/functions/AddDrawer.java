/*
 * Builds the app's navigation drawer, with an account header that changes with the Firebase
 * sign-in state. buildDrawer reads the current Firebase user and picks one of three header
 * variants: signed out, signed in with a photo, or signed in without one. It then adds eight fixed
 * navigation rows, one of which shows a badge with the favourites count read from the local
 * database. The context given to the constructor must be an Activity, because buildDrawer casts it
 * to attach the header and the drawer. Each call builds a new header and drawer, and nothing is
 * kept between calls.
 */
package com.renlania.hindishayariimages.version13.functions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.renlania.hindishayariimages.R;
import com.renlania.hindishayariimages.version13.chatpackage.ChatActivity;
import com.renlania.hindishayariimages.version13.dbcontrollers.DBControllerFavorites;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

public class AddDrawer {

    /**
     * Log tag used for the debug message written when a signed-in user has a display name.
     */
    private static final String TAG = AddDrawer.class.getSimpleName();

    /**
     * Stored as a plain Context, but buildDrawer casts it to Activity, so an application or
     * service context fails with ClassCastException there rather than in the constructor.
     */
    private Context ActivityContext;
    /**
     * The drawer is attached to this toolbar when it is built.
     */
    private Toolbar toolbar;

    public AddDrawer(Context context, Toolbar toolbar) {
        this.toolbar = toolbar;
        this.ActivityContext = context;
    }

    /**
     * Returns a newly built Drawer. Each call reads the Firebase user and the favourites count
     * again, so building it again is how a sign-in or a changed favourites count becomes visible.
     */
    public Drawer buildDrawer() {

        // Final so the anonymous click listeners below can use it to start ChatActivity.
        final Activity activity = (Activity) ActivityContext;

        // Fallback display name, kept when there is no user or when the user's display name is
        // null or empty.
        String mUsername = "ANONYMOUS";

        FirebaseAuth mFirebaseAuth = FirebaseAuth.getInstance();
        // getCurrentUser returns null when no one is signed in, and that null selects the
        // signed-out header below.
        FirebaseUser mFirebaseUser = mFirebaseAuth.getCurrentUser();

        // Initialize Photo URL
        String mPhotoUrl = "";

        AccountHeader headerResult;

        // All three header variants share the same background, profile click handler and header
        // listener. They differ only in the icon source and in the text shown after the selection
        // area is tapped.
        if (mFirebaseUser == null) {

            headerResult = new AccountHeaderBuilder()
                    .withActivity(activity)
                    .withHeaderBackground(R.drawable.header)
                    .withOnAccountHeaderSelectionViewClickListener(new AccountHeader.OnAccountHeaderSelectionViewClickListener() {
                        @Override
                        public boolean onClick(View view, IProfile profile) {
                            // Tapping the header's selection area replaces the profile's second
                            // line with a sign-up prompt. Returning false leaves the event
                            // unconsumed, so the library still does its own handling.
                            profile.withEmail(" Click here for Sign Up");
                            return false;
                        }
                    })
                    .addProfiles(new ProfileDrawerItem()
                                    .withName(mUsername)
                                    .withEmail("Beginner")
                                    .withIcon(ContextCompat.getDrawable(ActivityContext, R.drawable.default_user_icon))
                                    .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                                        @Override
                                        public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                                            // Tapping the profile entry opens ChatActivity from
                                            // the hosting activity, whichever header variant is in
                                            // use.
                                            Intent intent = new Intent(activity, ChatActivity.class);
                                            activity.startActivity(intent);
                                            return false;
                                        }
                                    })
                    )
                    .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                        @Override
                        public boolean onProfileChanged(View view, IProfile profile, boolean currentProfile) {
                            // Does nothing on a profile change, and returns false so the event is
                            // not consumed.
                            return false;
                        }
                    })
                    .build();

        } else {

            // A display name that is null or empty falls back to ANONYMOUS, so for example both
            // null and "" show ANONYMOUS in the header.
            mUsername = mFirebaseUser.getDisplayName();
            if (mUsername != null && (!mUsername.isEmpty())) {

                Log.d(TAG, "USer name is not null");


            } else {
                mUsername = "ANONYMOUS";
            }

            // The photo URL is kept as a string so it can be passed to withIcon in the photo
            // header.
            if (mFirebaseUser.getPhotoUrl() != null) {
                mPhotoUrl = mFirebaseUser.getPhotoUrl().toString();
            }

            // Signed-in user with a photo: the profile icon comes from the photo URL string, and
            // tapping the selection area offers profile editing instead of sign-up.
            if (mFirebaseUser.getPhotoUrl() != null) {

                headerResult = new AccountHeaderBuilder()
                        .withActivity(activity)
                        .withHeaderBackground(R.drawable.header)
                        .withOnAccountHeaderSelectionViewClickListener(new AccountHeader.OnAccountHeaderSelectionViewClickListener() {
                            @Override
                            public boolean onClick(View view, IProfile profile) {
                                profile.withEmail("Edit your Profile");
                                return false;
                            }
                        })
                        .addProfiles(new ProfileDrawerItem()
                                        .withName(mUsername)
                                        .withEmail("Beginner")
                                        .withIcon(mPhotoUrl)
                                        .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                                            @Override
                                            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                                                Intent intent = new Intent(activity, ChatActivity.class);
                                                activity.startActivity(intent);
                                                return false;
                                            }
                                        })
                        )
                        .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                            @Override
                            public boolean onProfileChanged(View view, IProfile profile, boolean currentProfile) {
                                return false;
                            }
                        })
                        .build();

            } else {


                // Signed-in user without a photo: this uses the same default icon and sign-up
                // prompt as the signed-out header, but shows the user's display name.
                headerResult = new AccountHeaderBuilder()
                        .withActivity(activity)
                        .withHeaderBackground(R.drawable.header)
                        .withOnAccountHeaderSelectionViewClickListener(new AccountHeader.OnAccountHeaderSelectionViewClickListener() {
                            @Override
                            public boolean onClick(View view, IProfile profile) {
                                profile.withEmail(" Click here for Sign Up");
                                return false;
                            }
                        })
                        .addProfiles(new ProfileDrawerItem()
                                        .withName(mUsername)
                                        .withEmail("Beginner")
                                        .withIcon(ContextCompat.getDrawable(ActivityContext, R.drawable.default_user_icon))
                                        .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                                            @Override
                                            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                                                Intent intent = new Intent(activity, ChatActivity.class);
                                                activity.startActivity(intent);
                                                return false;
                                            }
                                        })
                        )
                        .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                            @Override
                            public boolean onProfileChanged(View view, IProfile profile, boolean currentProfile) {
                                return false;
                            }
                        })
                        .build();

            }
        }

        // Rows appear in the order they are passed to addDrawerItems below, under the account
        // header.
        PrimaryDrawerItem home = new PrimaryDrawerItem().withName("Home").withIcon(ContextCompat.getDrawable(activity, R.drawable.ic_action_home_icon));
        PrimaryDrawerItem group_chat = new PrimaryDrawerItem().withName("Group Chat").withIcon(ContextCompat.getDrawable(activity, R.drawable.ic_action_group_chat));

        // Created here only to read the favourites count for the badge.
        DBControllerFavorites dbControllerFavorites = new DBControllerFavorites(ActivityContext);


        // The count is read once at build time and turned into text by string concatenation, so 7
        // favourites give the badge "7". The badge does not change until the drawer is built
        // again.
        PrimaryDrawerItem favorites = new PrimaryDrawerItem()
                .withName("Favorites")
                .withIcon(ContextCompat.getDrawable(activity, R.drawable.ic_action_rate_icon))
                .withBadge("" + dbControllerFavorites.getCount())
                .withBadgeStyle(new BadgeStyle()
                        .withTextColor(ContextCompat.getColor(activity, R.color.white))
                        .withBadgeBackground(ContextCompat.getDrawable(ActivityContext, R.drawable.circle_red_drawer))
                );

        PrimaryDrawerItem invite = new PrimaryDrawerItem().withName("Invite").withIcon(ContextCompat.getDrawable(activity, R.drawable.ic_action_chat));


        PrimaryDrawerItem share_app = new PrimaryDrawerItem().withName("Share your App").withIcon(ContextCompat.getDrawable(activity, R.drawable.ic_action_share_icon));
        PrimaryDrawerItem join_group = new PrimaryDrawerItem().withName("Join Whatsapp Group").withIcon(ContextCompat.getDrawable(activity, R.drawable.whatsapp_icon));
        PrimaryDrawerItem join_fb = new PrimaryDrawerItem().withName("Add me as Facebook Friend").withIcon(ContextCompat.getDrawable(activity, R.drawable.facebook));
        PrimaryDrawerItem rate_app = new PrimaryDrawerItem().withName("Rate your App").withIcon(ContextCompat.getDrawable(activity, R.drawable.ic_action_star_icon));


        // The header chosen above becomes the top section of the drawer, and the activity and
        // toolbar tie the drawer to the hosting screen.
        return new DrawerBuilder()
                .withActivity(activity)
                .withToolbar(toolbar)
                .addDrawerItems(
                        home,
                        group_chat,
                        favorites,
                        invite,
                        share_app,
                        join_group,
                        join_fb,
                        rate_app
                )
                .withAccountHeader(headerResult)
                .build();
    }

}
