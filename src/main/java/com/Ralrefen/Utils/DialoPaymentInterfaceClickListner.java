package com.Ralrefen.Utils;

/**
 * Told the id of the radio button checked in Utility's payment-choice dialog.
 */
public interface DialoPaymentInterfaceClickListner {
    void onclick(int checkedRadioId);
}
