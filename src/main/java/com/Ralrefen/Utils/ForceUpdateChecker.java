package com.Ralrefen.Utils;

/**
 * Holds the listener of a newer version of the app.
 */
public class ForceUpdateChecker {

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl, String message);
    }
}
