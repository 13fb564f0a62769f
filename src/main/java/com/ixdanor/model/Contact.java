package com.ixdanor.model;

import android.graphics.Bitmap;

/**
 * One stored contact. The id is the database row id; image is a file name inside
 * Utility.createDirectory(). The bitmap and the action bitmap live in memory only.
 */
public class Contact {
    private String id;
    private String name;
    private String phoneNumber;
    private String skypeUserName;
    private String email;
    private String image;
    private int singleClickAction;
    private Bitmap bitmap;
    private Bitmap actionBitmap;

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSkypeUserName() {
        return skypeUserName;
    }

    public void setSkypeUserName(String skypeUserName) {
        this.skypeUserName = skypeUserName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSingleClickAction() {
        return singleClickAction;
    }

    public void setSingleClickAction(int singleClickAction) {
        this.singleClickAction = singleClickAction;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getActionBitmap() {
        return actionBitmap;
    }

    public void setActionBitmap(Bitmap actionBitmap) {
        this.actionBitmap = actionBitmap;
    }
}
