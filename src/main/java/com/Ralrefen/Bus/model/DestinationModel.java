/*
 * Pairs a destination id with its name. The fields are public, so direct writes and the setters
 * change the same values. The id reads 0 until set.
 */
package com.Ralrefen.Bus.model;

public class DestinationModel {
    public String getDestinationName() {
        return DestinationName;
    }

    public void setDestinationName(String destinationName) {
        DestinationName = destinationName;
    }

    public int getDestinationId() {
        return DestinationId;
    }

    public void setDestinationId(int destinationId) {
        this.DestinationId = destinationId;
    }

    public int DestinationId;
    public String DestinationName;
}
