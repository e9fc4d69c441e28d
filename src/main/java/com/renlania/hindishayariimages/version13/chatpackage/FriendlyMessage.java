package com.renlania.hindishayariimages.version13.chatpackage;

/**
 * One message of the group chat: who sent it and what it says.
 */
public class FriendlyMessage {

    private String text;
    private String name;

    public FriendlyMessage(String text, String name) {
        this.text = text;
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public String getName() {
        return name;
    }
}
