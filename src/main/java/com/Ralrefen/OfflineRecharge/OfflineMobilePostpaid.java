package com.Ralrefen.OfflineRecharge;

/**
 * Offline postpaid tab: the prepaid tab's form and SMS draft, with the postpaid operators and their codes.
 */
public class OfflineMobilePostpaid extends OfflineMobilePrepaid {

    public OfflineMobilePostpaid() {
        operatorName = new String[]{"Select Operator", "Airtel Postpaid", "BSNL Postpaid", "Idea Postpaid", "Vodafone Postpaid"};
        operCode = new String[]{"APOS", "BPOS", "IPOS", "VPOS"};
    }
}
