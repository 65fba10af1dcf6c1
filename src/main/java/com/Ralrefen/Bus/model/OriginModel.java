/*
 * Pairs an origin id with its name. The public fields and the setters write the same storage, and
 * OriginId reads 0 until set.
 */
package com.Ralrefen.Bus.model;

public class OriginModel {


    public String getOriginName() {
        return OriginName;
    }

    public void setOriginName(String originName) {
        OriginName = originName;
    }

    public int getOriginId() {
        return OriginId;
    }

    public void setOriginId(int originId) {
        OriginId = originId;
    }

    public String OriginName;
    public int OriginId;
}
