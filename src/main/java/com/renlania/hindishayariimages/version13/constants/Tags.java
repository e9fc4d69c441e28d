/*
 * Builds log tags from activity class names, so renaming an activity renames its tags too; for
 * example GET_POSTS_TAG becomes MainActivity_get_posts. The derived tags must stay below the
 * fields they build on.
 */
package com.renlania.hindishayariimages.version13.constants;

import com.renlania.hindishayariimages.version14.activities.MainActivity;
import com.renlania.hindishayariimages.version14.activities.SplashScreen;

public class Tags {

    public static final String MAINACTIVITY_TAG = MainActivity.class.getSimpleName();
    public static final String GET_POSTS_TAG = MAINACTIVITY_TAG+"_get_posts";
    public static final String SPLASH_SCREEN_TAG = SplashScreen.class.getSimpleName();
    public static final String GET_METADATA_TAG = SPLASH_SCREEN_TAG+"_get_metadata";
}
