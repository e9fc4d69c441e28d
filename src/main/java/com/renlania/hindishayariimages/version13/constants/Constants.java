/*
 * Holds shared string keys, a logging switch, a numeric code and a store link used across the
 * app's classes; every member is a static final with no behaviour of its own.
 */
package com.renlania.hindishayariimages.version13.constants;

public class Constants {
    /**
     * A compile-time true, so every check on this flag sees it switched on, and changing it needs
     * a rebuild.
     */
    public static final boolean LOG_ENABLED = true;
    public static final String IMAGE_URL = "image_url";
    public static final String TYPE = "class_type";
    public static final String CATEGORY_ID = "category_id";
    /**
     * Its value differs from the database column of the same name in Dbconstants, which is sub_id,
     * so the two constants cannot be swapped.
     */
    public static final String SUBCATEGORY_ID = "subcategory_id";
    public static final String CATEGORY_NAME = "category_name";
    public static final String SUBCATEGORY_NAME = "subcategory_name";
    public static final String CATEGORY_TAG = "category_tag";
    public static final String SUBCATEGORY_TAG = "subcategory_tag";
    public static final String USER_IMAGE = "user_image";
    public static final String USER_NAME = "user_name";
    public static final String CONTENT = "content";
    public static final String CREATED_AT = "created_at";
    public static final String POST_ID = "post_id";
    public static final int EDITOR_CODE = 11;
    public static final String ACTIVITY_VALUE = "activity_value";
    public static final String LANGUAGE_ID = "language_id";
    public static final String LANGUAGE_NAME = "language_name";
    public static final String LANGUAGE_TAG = "language_tag";
    public static final String APP_URL = "https://play.google.com/store/apps/details?id=com.renlania.hindishayariimages&hl=en";
}
