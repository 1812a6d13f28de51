/*
 * Pairs a seller id with a photo path. The accessors store and return both values unchanged, with
 * no checks.
 */
package com.vallavel.bkseller.model;

public class PhotoParam {
    public int getSellerId() {
        return SellerId;
    }

    public void setSellerId(int sellerId) {
        SellerId = sellerId;
    }

    private int SellerId;

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    private String PhotoPath;
}
