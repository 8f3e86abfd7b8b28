package com.torsanor.oa.bean;

import java.io.Serializable;

/**
 * Front side of a scanned ID card: the saved photo path and the fields read from it. Passed back
 * from the scanner as the Serializable extra "data".
 */
public class IdCardFrontBean implements Serializable {

    private String path;
    private String name;
    private String cardNumber;
    private String sex;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
