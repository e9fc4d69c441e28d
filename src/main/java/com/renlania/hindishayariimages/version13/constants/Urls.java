/*
 * Builds every server endpoint by appending a path to one private base address, so moving the
 * server means editing only that base; the base ends in a slash, so no suffix starts with one.
 */
package com.renlania.hindishayariimages.version13.constants;

public class Urls {

    private static final String IP_ADDRESS = "http://api-server.example/apps/hindiapplications/api/hindishayariimages/version1.0/";

    public static final String GETS_POSTS = IP_ADDRESS+"php/main/posts.php";

    public static final String GETS_NOTIFICATIONS = IP_ADDRESS+"php/main/notifications.php";
    public static final String GETS_UPDATED_METADATA = IP_ADDRESS+"php/main/update_metadata.php";
    /**
     * Ends in a slash, so it is a folder prefix that needs a file name appended.
     */
    public static final String GETS_SUBCATEGORYICON = IP_ADDRESS+"images/icons/";

    public static final String GETS_METADATA = IP_ADDRESS+"php/main/metadata.php";

    public static final String GETS_IMAGEURL = IP_ADDRESS+"images/postimages/";
    public static final String GETS_PROFILEIMAGE = IP_ADDRESS+"images/profileimages/";

}
