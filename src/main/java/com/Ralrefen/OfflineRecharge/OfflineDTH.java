package com.Ralrefen.OfflineRecharge;

/**
 * Offline DTH tab: the prepaid tab's form and SMS draft, with the DTH operators and their codes.
 */
public class OfflineDTH extends OfflineMobilePrepaid {

    public OfflineDTH() {
        operatorName = new String[]{"Select Operator", "Airtel Digital TV", "Dish TV", "Sun Direct", "Tata Sky", "Videocon D2H"};
        operCode = new String[]{"ATV", "DTV", "SUN", "TSK", "VTV"};
    }
}
