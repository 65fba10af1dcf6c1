/*
 * Parses a payment result page that arrives as HTML through the WebView JavaScript bridge and
 * reports the outcome to PaymentActivity. processHTML takes the pipe-separated key=value fields
 * after the first '|', fills responseMap and parallel key and value arrays, and sets the
 * activity's status message from f_code. It then recomputes the signature with
 * PaymentActivity.computeSignature and downgrades f_code to F_05 on a mismatch; on a matching
 * successful response it runs PaymentVerifier.verify. finishActivity puts the stored arrays and
 * statusMessage into the result Intent, so the arrays are only sent after processHTML has parsed a
 * response.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

final class PaymentResponseHandler {
   final PaymentActivity activity;
   /**
    * Keyed by field name, so a repeated key keeps only its last value.
    */
   private Map<String, String> responseMap;

   PaymentResponseHandler(PaymentActivity activity, Context context) {
      this.activity = activity;
      this.responseMap = new HashMap<>();
   }

   @JavascriptInterface
   public final void processHTML(String html) {
      System.out.println("processHTML");
      System.out.println("------------HTML RECEIVED--------" + html);
      // Removing newlines lets a field that wraps across lines join up before the '|' and '='
      // splits.
      String cleaned = html.replace("\n", "");
      String[] responseKeyArray;
      String[] responseValueArray;
      String innerHtml;
      // A page without '|' is not parsed at all, but the delayed task at the end is still posted.
      if (cleaned.contains("|")) {
         TransactionState.success = true;
         int startInd = cleaned.indexOf("|");
         // The field text runs from just after the first '|' to the next "</h5>", or to the end if
         // there is none; "<h5>|a=1|b=2</h5>" yields "a=1|b=2".
         int endInd = cleaned.indexOf("</h5>", startInd);
         if (endInd < 0) {
            endInd = cleaned.length();
         }

         // Response fields arrive as key=value pairs separated by '|'
         innerHtml = cleaned.substring(startInd + 1, endInd);
         String[] inserts = innerHtml.split("\\|");

         responseKeyArray = new String[inserts.length];
         responseValueArray = new String[inserts.length];

         for(int i = 0; i < inserts.length; ++i) {
            System.out.println("Response1 : " + inserts[i]);
            // "key=" splits to ["key"] because String.split drops trailing empty strings, so it
            // takes the one-element branch and gets value "". A value containing '=' gives more
            // than two parts, which leaves both array slots at i null.
            String[] pair = inserts[i].split("\\=");
            String key = pair.length > 0 ? pair[0] : "";
            String value = pair.length > 1 ? pair[1] : "";
            this.responseMap.put(key, value);

            if (pair.length == 1) {
               responseKeyArray[i] = pair[0];
               responseValueArray[i] = "";
            } else if (pair.length == 2) {
               responseKeyArray[i] = pair[0];
               // An f_code value other than the three known codes leaves its value slot null and
               // the status message unchanged.
               if (responseKeyArray[i].equalsIgnoreCase("f_code")) {
                  if (pair[1].equalsIgnoreCase("success_00")) {
                     responseValueArray[i] = pair[1];
                     this.activity.statusMessage = "Transaction Successful!";
                  } else if (pair[1].equalsIgnoreCase("F_05")) {
                     responseValueArray[i] = pair[1];
                     this.activity.statusMessage = "Transaction Failed!";
                  } else if (pair[1].equalsIgnoreCase("C_06")) {
                     responseValueArray[i] = pair[1];
                     this.activity.statusMessage = "Transaction Cancelled!";
                  }
               } else {
                  responseValueArray[i] = pair[1];
               }
            }
         }

         String mmp_txn = this.responseMap.get("mmp_txn");
         String mer_txn = this.responseMap.get("mer_txn");
         String f_code = this.responseMap.get("f_code");
         String prod = this.responseMap.get("prod");
         String discriminator = this.responseMap.get("discriminator");
         String amt = this.responseMap.get("amt");
         String bank_txn = this.responseMap.get("bank_txn");
         String recievedSignature = this.responseMap.get("signature");

         System.out.println("mmp_txn ::" + mmp_txn);
         System.out.println("mer_txn ::" + mer_txn);
         System.out.println("f_code ::" + f_code);
         System.out.println("amt ::" + amt);
         System.out.println("bank_txn ::" + bank_txn);

         String date = this.responseMap.get("date");

         // Reformat the textual date into year-month-day
         String[] DateArray = date != null ? date.split("\\s") : new String[0];
         String month = "";
         String date1 = "";
         if (DateArray.length > 5) {
         date1 = DateArray[5] + "-";
         // A month name not listed here leaves month empty, producing "year--day".
         switch (DateArray[1]) {
            case "Jan":
               month = "01";
               break;
            case "Feb":
               month = "02";
               break;
            case "Mar":
               month = "03";
               break;
            case "Apr":
               month = "04";
               break;
            case "May":
               month = "05";
               break;
            case "Jun":
               month = "06";
               break;
            case "Jul":
               month = "07";
               break;
            case "Aug":
               month = "08";
               break;
            case "Sep":
               month = "09";
               break;
            case "Sept":
               month = "09";
               break;
            case "Oct":
               month = "10";
               break;
            case "Nov":
               month = "11";
               break;
            case "Dec":
               month = "12";
               break;
            case "July":
               month = "07";
               break;
         }

         date1 = date1 + month + "-" + DateArray[2];
         }
         System.out.println("Final date ::" + date1);

         // The short status code is part of the signature input; an unknown or missing f_code
         // contributes an empty string.
         String status = "";
         if (f_code != null && f_code.equalsIgnoreCase("success_00")) {
            status = "Ok";
         } else if (f_code != null && f_code.equalsIgnoreCase("F_05")) {
            status = "F";
         } else if (f_code != null && f_code.equalsIgnoreCase("C_06")) {
            status = "C";
         }

         // The fields are passed in a fixed order, and the recomputed value is compared with the
         // received "signature" field.
         String generatedSignature = PaymentActivity.computeSignature(activity.merchantKey, mmp_txn, mer_txn, status, prod, discriminator, amt, bank_txn);
         // A missing signature on either side gives -1, so it counts as a mismatch; compareTo
         // returns 0 only for identical strings.
         int sigCheckResult = (generatedSignature == null || recievedSignature == null) ? -1 : generatedSignature.compareTo(recievedSignature);
         System.out.println("Result :: " + sigCheckResult);

         if (sigCheckResult != 0) {
            // On a mismatch, every f_code entry becomes F_05 and the message is replaced, whatever
            // f_code reported.
            for (int k = 0; k < responseKeyArray.length; ++k) {
               if ("f_code".equalsIgnoreCase(responseKeyArray[k])) {
                  responseValueArray[k] = "F_05";
                  this.activity.statusMessage = "Signature Mismatched!";
               }
            }
         } else {
            System.out.println("Response Success");

            if (f_code != null && f_code.equalsIgnoreCase("success_00")) {
               this.activity.statusMessage = "Transaction Successful!";

               String merchant_id = this.responseMap.get("merchant_id");
               System.out.println("Merchant id received from paynetz :: " + merchant_id);

               // Verification runs only for a signature-matched success and takes the reformatted
               // date1.
               boolean result = PaymentVerifier.verify(merchant_id, mer_txn, amt, date1, mmp_txn);
               System.out.println("After calling Verifier response is ::" + result);

               if (!result) {
                  this.activity.statusMessage = "Transaction Failed!";

                  for (int k = 0; k < responseKeyArray.length; ++k) {
                     // Only a key spelled exactly "f_code" is overwritten here, since equals is
                     // case-sensitive.
                     if ("f_code".equals(responseKeyArray[k])) {
                        responseValueArray[k] = "F_05";
                     }
                  }
               }
            } else if (f_code != null && f_code.equalsIgnoreCase("F_05")) {
               this.activity.statusMessage = "Transaction Failed!";
            } else if (f_code != null && f_code.equalsIgnoreCase("C_06")) {
               this.activity.statusMessage = "Transaction Cancelled!";
            } else {
               System.out.println("F_code not found");
            }
         }

         // These arrays are published for finishActivity to attach to the result.
         this.activity.responseKeys = responseKeyArray;
         this.activity.responseValues = responseValueArray;
      }

      // Posted whether or not the page was parsed, with a five-second delay.
      new Handler().postDelayed(new DelayedFinisher(this), 5000L);
   }

   @JavascriptInterface
   public final void finishActivity() {
      Intent intent = new Intent();
      intent.putExtra("status", this.activity.statusMessage);
      // Both arrays are set only after a parsed response, so otherwise the result carries just the
      // status.
      if (this.activity.responseKeys != null && this.activity.responseValues != null) {
         intent.putExtra("responseKeyArray", this.activity.responseKeys);
         intent.putExtra("responseValueArray", this.activity.responseValues);
      }

      // The result code is 1 with the intent as data. finishActivity(0) additionally finishes any
      // activity started with request code 0.
      this.activity.activity.setResult(1, intent);
      this.activity.activity.finish();
      this.activity.activity.finishActivity(0);
   }
}
