package com.Ralrefen.Bus;

import android.support.v7.widget.Toolbar;

/**
 * Scrolls a bus screen's toolbar where its layout does not: keeps the screen and its toolbar.
 */
public class ToolbarScrollHelper {

    private final MainBaseActivity activity;
    private final Toolbar toolbar;

    public ToolbarScrollHelper(MainBaseActivity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }
}
