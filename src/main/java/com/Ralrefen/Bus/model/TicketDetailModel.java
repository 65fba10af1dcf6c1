package com.Ralrefen.Bus.model;

/**
 * One line of a booked ticket's details: its key, title and value.
 */
public class TicketDetailModel {

    private String key;
    private String title;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
