// Stand-in for SearchableSpinner (not served by Maven Central): a spinner whose tap opens a titled
// dialog of its adapter's items; the picked item becomes the selection.
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {

    private String title;
    private String positiveButton;

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    @Override
    public boolean performClick() {
        CharSequence[] items = new CharSequence[getAdapter() == null ? 0 : getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(getAdapter().getItem(i));
        }
        new AlertDialog.Builder(getContext()).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setSelection(which);
            }
        }).setPositiveButton(positiveButton, null).show();
        return true;
    }
}
