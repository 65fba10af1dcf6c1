/*
 * Holds one passenger's title, name, gender and age as plain strings, with a getter and setter for
 * each. Nothing is checked or defaulted, so any field never set reads as null.
 */
package com.Ralrefen.Bus.model;

/**
 * A passenger's details, as entered for one seat.
 */
public class CustomerDetailModel {

    private String title;
    private String name;
    private String gender;
    private String age;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
