package unnamed;

/**
 * Checks a successful answer before it is believed: it must name the merchant, both transaction
 * ids, the amount and the date.
 */
final class PaymentVerifier {

    static boolean verify(String merchantId, String merTxn, String amt, String date, String mmpTxn) {
        for (String field : new String[]{merchantId, merTxn, amt, date, mmpTxn}) {
            if (field == null || field.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
