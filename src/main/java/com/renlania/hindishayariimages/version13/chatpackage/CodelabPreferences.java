package com.renlania.hindishayariimages.version13.chatpackage;

// Contains preference keys that we need in different classes
public class CodelabPreferences {

    /**
     * Changing this key string orphans any value already stored under the old key.
     */
    public static final String FRIENDLY_MSG_LENGTH = "friendly_msg_length";
}
