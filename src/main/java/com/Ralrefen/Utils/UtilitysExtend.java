/*
 * Abstract activity base that requires its subclasses to show snackbars, by resource id or by
 * text, and toasts.
 */
package com.Ralrefen.Utils;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public abstract class UtilitysExtend extends AppCompatActivity
{
    public abstract void ShowSnackBar(View coordinatorLayout, int resourceId);

    public abstract void ShowSnackBar(View coordinatorLayout, String message);

    public abstract void ShowToast(Context context, String message);
}
