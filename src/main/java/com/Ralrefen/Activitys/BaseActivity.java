/*
 * Shared base for activities. It shows and hides an optional progress dialog, shows short toasts,
 * and checks EditText input for a ten-character phone number, an email address or non-blank text.
 * Each check returns true on success; otherwise it moves focus to the failing field and returns
 * false.
 */
package com.Ralrefen.Activitys;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import com.Ralrefen.WebService.APIService;

public abstract class BaseActivity extends AppCompatActivity {

    ProgressDialog mProgressDialog;
    static APIService apiService;
    public BaseActivity() {
        super();
    }

    public void showDialog(boolean state) {
        if (state) {
            if (mProgressDialog != null) {
                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }

        }
    }

    public void showToast(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both show and hide do nothing unless state is true and mProgressDialog has been set.
     */
    public void hideDialog(boolean state) {
        if (state) {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }
    }


    /**
     * The text is trimmed first, so " 9876543210 " passes. "+919876543210" has 13 characters and
     * fails, even though it matches Patterns.PHONE.
     */
    public boolean checkMobile(EditText editMobile)
    {
        if(editMobile.getText().toString().trim().length()==10 && Patterns.PHONE.matcher(editMobile.getText().toString().trim()).matches())
        {
            return true;
        }
        else
        {
            editMobile.requestFocus();
            return false;
        }

    }


    public boolean checEmial(EditText editText)
    {
        if(Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches())
        {
            return true;
        }
        else
        {
            editText.requestFocus();
            return false;
        }
    }

    /**
     * Whitespace-only text counts as empty because the length is taken after trim.
     */
    public boolean checkEdtEmpt(EditText edt)
    {
        if(edt.getText().toString().equals("") || edt.getText().toString().trim().length()<=0)
        {
            edt.requestFocus();
            return false;
        }
        else
        {
            return true;
        }
    }
}
