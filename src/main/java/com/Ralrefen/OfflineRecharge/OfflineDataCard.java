package com.Ralrefen.OfflineRecharge;

/**
 * Offline data card tab: the prepaid tab's form and SMS draft, with the data card operators and their codes.
 */
public class OfflineDataCard extends OfflineMobilePrepaid {

    public OfflineDataCard() {
        operatorName = new String[]{"Select Operator", "Airtel Data", "BSNL Data", "Idea Data", "Vodafone Data"};
        operCode = new String[]{"ADC", "BDC", "IDC", "VDC"};
    }
}
