/*
 * Holds a header title and the rows beneath it, each row a map from field name to string value.
 * The setter stores the given list itself, so later changes made through that list show here.
 */
package com.renlania.hindishayariimages.version13.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One section of a sectioned list: its header title and its rows.
 */
public class DataModel {

    private String headerTitle;
    private ArrayList<HashMap<String, String>> allItemsInSection;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public ArrayList<HashMap<String, String>> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<HashMap<String, String>> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }
}
