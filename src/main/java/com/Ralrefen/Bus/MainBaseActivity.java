package com.Ralrefen.Bus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.Ralrefen.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Base of the bus screens that host fragments: the toolbar, and the system bars' tint, which the
 * fragments read. The bars are not translucent, and the layout's CoordinatorLayout scrolls the toolbar.
 */
public abstract class MainBaseActivity extends AppCompatActivity {

    private SystemBarTintManager systemBarTint;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        systemBarTint = new SystemBarTintManager(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    public SystemBarTintManager getSystemBarTint() {
        return systemBarTint;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public boolean hasTranslucentNavigation() {
        return false;
    }

    public boolean hasTranslucentStatusBar() {
        return false;
    }

    public boolean hasManagedToolbarScroll() {
        return true;
    }
}
