package com.Ralrefen.Dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Builds the progress dialogs of the screens; the caller shows and dismisses them.
 */
public class DialogUtils {

    public static ProgressDialog progressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }
}
