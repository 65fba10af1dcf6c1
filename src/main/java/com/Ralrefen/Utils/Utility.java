/*
 * Shows the app's dialogs and toasts and hides the soft keyboard for an activity. Callers usually
 * go through the shared ourInstance returned by getInstance. The bill-fetch dialog reports clicks
 * through the listener stored by setDialogInterfaceClickListner, so that setter must run first,
 * and every caller of that instance shares the one listener. The alert and payment dialogs instead
 * take their listener as an argument and report the button chosen through it. validateStartDate
 * and showToast give feedback with a short toast.
 */
package com.Ralrefen.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.WebService.ResponseBean.GetBillFetchResponseBean;

public class Utility
{
    /**
     * Created eagerly when the class loads. Because the constructors are public, other instances
     * can exist, each with its own listener field.
     */
    public static final Utility ourInstance = new Utility();
    /**
     * Read only by the bill-fetch dialog's button handlers at click time, so replacing it while a
     * dialog is open changes who receives that dialog's result.
     */
    private DialoInterfaceClickListner dialogInterfaceClickListner;

    public static Utility getInstance()
    {
        return ourInstance;
    }

    public Utility()
    {

    }

    /**
     * The context argument is not used; the result is the same as with the no-argument
     * constructor.
     */
    public Utility(Context context)
    {

    }

    public void setDialogInterfaceClickListner(DialoInterfaceClickListner dialogInterfaceClickListner)
    {
        this.dialogInterfaceClickListner = dialogInterfaceClickListner;
    }

    /**
     * Inflates the bill-fetch layout, fills six label rows from the data bean and shows the
     * dialog. It then wires Select and Cancel to dismiss it and call the stored listener with true
     * or false plus the due amount. dataBean and its due amount must be non-null, because length()
     * is called on the amount.
     */
    public void dialog_bill_fetchDetail(GetBillFetchResponseBean.DataBean dataBean, String title, Activity context)
    {
        final String dueAmount, dueDate, customerName, billNumber, billDate, billPeriod;
        dueAmount = dataBean.getDueAmount();
        dueDate = dataBean.getDueDate();
        customerName = dataBean.getCustomerName();
        billNumber = dataBean.getBillNumber();
        billDate = dataBean.getBillDate();
        billPeriod = dataBean.getBillPeriod();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_alert_bill_fetch, null);
        final Button btm_bill_fetch = (Button) dialogView.findViewById(R.id.btm_Bill_fetch);
        Button btm_cancle = (Button) dialogView.findViewById(R.id.btm_Bill_cancel);

        // For a due amount of 450 the button reads Select Rs.450.
        btm_bill_fetch.setText("Select Rs." + dueAmount);

        LinearLayout linearDueAmount = (LinearLayout) dialogView.findViewById(R.id.linearDueAmt);
        TextView txt_due_amount = (TextView) dialogView.findViewById(R.id.txt_due_amount);
        txt_due_amount.setText(dueAmount);
        linearDueAmount.setVisibility(View.VISIBLE);

        TextView billFetchTitle = (TextView) dialogView.findViewById(R.id.billFetchTitle);
        // Concatenating with an empty string turns a null title into the text null instead of
        // failing.
        billFetchTitle.setText("" + title);

        LinearLayout linearDueDate = (LinearLayout) dialogView.findViewById(R.id.linearDueDate);
        TextView txt_due_date = (TextView) dialogView.findViewById(R.id.txt_due_date);
        txt_due_date.setText(dueDate);
        linearDueDate.setVisibility(View.VISIBLE);

        LinearLayout linearCustomerName = (LinearLayout) dialogView.findViewById(R.id.linearCustomerName);
        TextView txt_customer_name = (TextView) dialogView.findViewById(R.id.txt_customer_name);
        txt_customer_name.setText(customerName);
        linearCustomerName.setVisibility(View.VISIBLE);

        LinearLayout linearBillNumber = (LinearLayout) dialogView.findViewById(R.id.linearBillNumber);
        TextView txt_Bill_number = (TextView) dialogView.findViewById(R.id.txt_Bill_number);
        txt_Bill_number.setText(billNumber);
        linearBillNumber.setVisibility(View.VISIBLE);

        LinearLayout linearBillDate = (LinearLayout) dialogView.findViewById(R.id.linearBillDate);
        TextView txt_BillDate = (TextView) dialogView.findViewById(R.id.txt_BillDate);
        txt_BillDate.setText(billDate);
        linearBillDate.setVisibility(View.VISIBLE);

        LinearLayout linearBillPeroid = (LinearLayout) dialogView.findViewById(R.id.linearBillPrioed);
        TextView txt_BillPeroid = (TextView) dialogView.findViewById(R.id.txt_BillPeroid);
        txt_BillPeroid.setText(billPeriod);
        linearBillPeroid.setVisibility(View.VISIBLE);

        // An empty due amount hides the Select button and leaves only Cancel, so in that case the
        // listener can only receive false.
        if (dueAmount.length() > 0)
        {
            btm_bill_fetch.setVisibility(View.VISIBLE);
        }
        else
        {
            btm_bill_fetch.setVisibility(View.GONE);
        }

        alertDialog.setView(dialogView);
        final AlertDialog dailog = alertDialog.create();
        dailog.show();

        // The listeners are attached after show(). This still works because clicks are delivered
        // later on the UI thread.
        btm_bill_fetch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //Always got rid of dialog before call interface method.
                dailog.dismiss();
                dialogInterfaceClickListner.onclick(true, dueAmount);
            }
        });
        btm_cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //Always got rid of dialog before call interface method.
                dailog.dismiss();
                dialogInterfaceClickListner.onclick(false, dueAmount);
            }
        });
    }

    /**
     * Uses the short duration and shows the toast at once on the given context.
     */
    public void showToast(Context context, String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Single-button, non-cancelable alert: the back key and outside taps do not close it, so the
     * negative button is the only way out. That button reports true with an empty string.
     */
    public void showDialogAlert(Context context, String title, String message, String negative_button, final DialoInterfaceClickListner dialogClickListner)
    {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton(negative_button, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int i)
            {
                dialog.dismiss();
                dialogClickListner.onclick(true, "");
            }
        });
        builder.show();
    }

    /**
     * Two-button, non-cancelable alert: the positive button reports true and the negative button
     * reports false, each with an empty string. After the dialog is shown, both buttons get equal
     * layout weight so that they share the row, with positive placed left and negative right.
     */
    public void showDialogAlert(Context context, String title, String message, String positive_button, String negative_button, final DialoInterfaceClickListner dialogClickListner)
    {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setCancelable(false);
        builder.setPositiveButton(positive_button, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int i)
            {
                dialogClickListner.onclick(true, "");
            }
        });
        builder.setNegativeButton(negative_button, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int i)
            {
                dialog.dismiss();
                dialogClickListner.onclick(false, "");
            }
        });

        android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();

        // The buttons exist only once the dialog is shown, so these lookups must stay after
        // show().
        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        LinearLayout.LayoutParams positiveLayout = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        LinearLayout.LayoutParams negativeLayout = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
        // Weights of 10 and 10 give each button half of the row's spare width. Only the ratio
        // between the two values matters, not their size.
        negativeLayout.weight = 10;
        positiveLayout.weight = 10;
        positiveLayout.gravity = Gravity.LEFT;
        negativeLayout.gravity = Gravity.RIGHT;
        positiveButton.setLayoutParams(positiveLayout);
        negativeButton.setLayoutParams(negativeLayout);
    }

    /**
     * Only checks that the text is neither null nor empty, so a single space passes. On failure it
     * shows a toast before returning false.
     */
    public boolean validateStartDate(Context context, String date)
    {
        if (!TextUtils.isEmpty(date))
        {
            return true;
        }
        else
        {
            Toast.makeText(context, "Enter a valid date", Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    public static void hideKeyboard(Activity activity)
    {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null)
        {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds the payment-choice dialog. It hides the make-payment option when the stored app type
     * is B2B in any letter case and shows the wallet balance. On Done it passes the id of the
     * checked radio button to the listener.
     */
    public void showPaymentDialog(Activity context, final DialoPaymentInterfaceClickListner dialogInterfaceClickListner)
    {
        PrefManager pManager = new PrefManager(context);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_box_layout, null);
        builder.setView(dialogView);
        RadioButton radioMakePayment = (RadioButton) dialogView.findViewById(R.id.radioMakePayment);
        if (pManager.getAPPType().equalsIgnoreCase("B2B"))
        {
            radioMakePayment.setVisibility(View.GONE);
        }
        else
        {
            radioMakePayment.setVisibility(View.VISIBLE);

        }
        TextView walletAmount = (TextView) dialogView.findViewById(R.id.walletAmount);
        // Reads the static balance once, when the dialog is built, so later changes to it are not
        // shown while the dialog is open.
        walletAmount.setText("(Your balance Rs. " + AppController.walletAmount + ")");
        final RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup);
        builder.setPositiveButton("Done", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // RadioGroup returns -1 when no button is checked, so the listener must handle
                // that value as well as the layout's radio ids.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                dialogInterfaceClickListner.onclick(selectedId);
            }
        });
        // Done is the only button and the dialog stays cancelable. Cancelling it sends nothing to
        // the listener.
        builder.create().show();
    }
}
