package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The payment gateway's screen: opens the gateway's page for the transaction in the extras, and
 * hands the answer page that comes back to the return URL to PaymentResponseHandler, which finishes
 * this screen with the result.
 */
public class PaymentActivity extends Activity {

    final Activity activity = this;
    String statusMessage = "Transaction Cancelled!";
    String merchantKey;
    String[] responseKeys;
    String[] responseValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        merchantKey = getIntent().getStringExtra("signature_response");
        open(getIntent().getStringExtra("ru"));
    }

    /** Shows the gateway's page; once it has gone back to the return URL, its HTML is the answer. */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void open(final String returnUrl) {
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new PaymentResponseHandler(this, this), "HTMLOUT");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (url.startsWith(returnUrl)) {
                    view.loadUrl("javascript:window.HTMLOUT.processHTML(document.getElementsByTagName('html')[0].innerHTML);");
                }
            }
        });
        webView.loadUrl(returnUrl + "?" + getIntent().getExtras());
    }

    /** The gateway's answer page, as the page's script hands it over. */
    protected void answer(String html) {
        new PaymentResponseHandler(this, this).processHTML(html);
    }

    /** The gateway's signature of an answer: HMAC-SHA512 of its fields, in hex. */
    protected static String computeSignature(String key, String mmpTxn, String merTxn, String status, String prod,
                                   String discriminator, String amt, String bankTxn) {
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
            byte[] hash = mac.doFinal((mmpTxn + merTxn + status + prod + discriminator + amt + bankTxn).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
