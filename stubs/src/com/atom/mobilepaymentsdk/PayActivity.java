// Stand-in for the Atom payment gateway (a billing service, not rebuilt): it never takes a payment.
// Instead of the gateway's page it shows a notice and answers every transaction as not paid
// (cancelled, f_code C_06), signed as the gateway signs, through the app's own PaymentResponseHandler.
package com.atom.mobilepaymentsdk;

import android.widget.TextView;

import java.util.Date;

import unnamed.PaymentActivity;

public class PayActivity extends PaymentActivity {

    @Override
    protected void open(String returnUrl) {
        TextView notice = new TextView(this);
        notice.setText("Payment gateway stand-in: no payment is taken");
        setContentView(notice);
        String merTxn = getIntent().getStringExtra("txnid");
        String amt = getIntent().getStringExtra("amt");
        String prod = getIntent().getStringExtra("prodid");
        String discriminator = getIntent().getStringExtra("discriminator");
        answer("<h5>|mmp_txn=0|mer_txn=" + merTxn + "|f_code=C_06|prod=" + prod + "|discriminator=" + discriminator
                + "|amt=" + amt + "|bank_txn=0|date=" + new Date() + "|merchant_id=" + getIntent().getStringExtra("merchantId")
                + "|signature=" + computeSignature(getIntent().getStringExtra("signature_response"), "0", merTxn, "C", prod, discriminator, amt, "0") + "</h5>");
    }
}
