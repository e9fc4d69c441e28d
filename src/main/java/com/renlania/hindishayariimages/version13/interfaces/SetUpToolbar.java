package com.renlania.hindishayariimages.version13.interfaces;

/**
 * methodName lets one implementation return different toolbar text for each caller.
 */
public interface SetUpToolbar {
    /**
     *
     * @param methodName is the name from which method you called setUpToolbar.
     * @return String to be set
     */
    public String setUpToolbar(String methodName);
}
