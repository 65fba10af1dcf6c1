package com.Ralrefen.Utils;

/**
 * Told which button of a Utility dialog was tapped: true for the positive one.
 */
public interface DialoInterfaceClickListner {
    void onclick(boolean status, String msg);
}
