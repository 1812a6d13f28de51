/*
 * The logged-in seller: id, name, phone, photo and ClientId. After login one instance lives in
 * Data.getInstance().user, and CustomerListActivity sends its id as the user id when it loads
 * customers.
 */
package com.vallavel.bkseller.model;

/**
 * 销售人员
 */
public class User {
    private int Id;
    private String SellerName;
    private String PhoneNumber;
    private String Photo;
    private int ClientId;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getSellerName() {
        return SellerName;
    }

    public void setSellerName(String sellerName) {
        SellerName = sellerName;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public int getClientId() {
        return ClientId;
    }

    public void setClientId(int clientId) {
        ClientId = clientId;
    }
}
