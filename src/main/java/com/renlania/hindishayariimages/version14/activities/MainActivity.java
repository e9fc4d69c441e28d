/*
 * Builds the main screen: a three-page ViewPager tied to a TabLayout, and a drawer whose clicks
 * are turned into an item index and acted on. ServiceFunctions.serviceStart is called when
 * checkAlarmRunning reports false. Drawer items are matched by their index in getDrawerItems(), so
 * onDrawerItem depends on the order in which AddDrawer adds them. loadAd is answered with an
 * interstitial through LoadAdsClass.
 */
package com.renlania.hindishayariimages.version14.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.renlania.hindishayariimages.R;
import com.renlania.hindishayariimages.version13.chatpackage.ChatActivity;
import com.renlania.hindishayariimages.version13.constants.Constants;
import com.renlania.hindishayariimages.version13.fragments.Categories;
import com.renlania.hindishayariimages.version13.fragments.FavoritesFragment;
import com.renlania.hindishayariimages.version13.fragments.Home;
import com.renlania.hindishayariimages.version13.functions.AddDrawer;
import com.renlania.hindishayariimages.version13.functions.LoadAdsClass;
import com.renlania.hindishayariimages.version13.interfaces.LoadAds;
import com.renlania.hindishayariimages.version14.functions.ServiceFunctions;

/**
 * Main screen: toolbar, the drawer that AddDrawer builds, and the tabs Home, Categories and
 * Favorites.
 */
public class MainActivity extends AppCompatActivity implements LoadAds {

    /**
     * Page indexes. Categories is page 1 and is served by getItem's default branch.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_FAVORITES = 2;

    private ViewPager viewPager;
    private Drawer drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.viewpager);
        // FragmentPagerAdapter calls getItem only for a page that has no fragment yet, and reuses
        // the one it holds afterwards.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case TAB_HOME:
                        Home home = new Home();
                        Bundle arguments = new Bundle();
                        // The main feed passes the fixed id "0", where ContentActivity passes a
                        // subcategory's id.
                        arguments.putString("id", "0");
                        home.setArguments(arguments);
                        return home;
                    case TAB_FAVORITES:
                        return new FavoritesFragment();
                    // Every position other than 0 and 2 gets Categories; getCount limits that to
                    // position 1.
                    default:
                        return new Categories();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Must follow getItem's order: 0 Home, 1 Categories, 2 Favorites. A position past
                // 2 would overrun this array, which getCount rules out.
                int[] titles = {R.string.home, R.string.categories, R.string.favorites};
                return getString(titles[position]);
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Makes one tab per page, titled by getPageTitle, and keeps tab and page selection in
        // step.
        tabLayout.setupWithViewPager(viewPager);

        drawer = new AddDrawer(this, toolbar).buildDrawer();
        drawer.setOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                // indexOf gives -1 for an item not in the list, which falls to the default branch
                // and does nothing.
                onDrawerItem(drawer.getDrawerItems().indexOf(drawerItem));
                // Returning false lets the drawer close after the click.
                return false;
            }
        });

        ServiceFunctions serviceFunctions = new ServiceFunctions(this);
        // Checked first so that an alarm already set is not set again on every launch.
        if (!serviceFunctions.checkAlarmRunning()) {
            serviceFunctions.serviceStart();
        }
    }

    /**
     * Acts on the drawer item at this index, in the order AddDrawer adds them. Join Whatsapp Group
     * and Add me as Facebook Friend only close the drawer.
     */
    private void onDrawerItem(int index) {
        switch (index) {
            case 0:
                viewPager.setCurrentItem(TAB_HOME);
                break;
            case 1:
                startActivity(new Intent(this, ChatActivity.class));
                break;
            case 2:
                viewPager.setCurrentItem(TAB_FAVORITES);
                break;
            // Indexes 3 and 4 both open the share chooser with the same text and the app link.
            case 3:
            case 4:
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "For more amazing shayaris Click on Link below:: \n " + Constants.APP_URL);
                sendIntent.setType("text/plain");
                // createChooser shows the app picker each time, titled with the send_to string.
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
                break;
            case 7:
                // Index 7 opens the app link in whichever app the system picks for that URL.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.APP_URL)));
                break;
            // Indexes 5, 6, -1 and any others do nothing here.
            default:
                break;
        }
    }

    @Override
    public void loadAd() {
        // A new LoadAdsClass is made on every call; the activity keeps no ad object between calls.
        new LoadAdsClass(this).LoadAd_Interstitial();
    }
}
