/*
 * Form data for a seller creating an order: which seller, product and client it is for, plus the
 * contact, identity, district, address and activation code entered for it. It is a mutable holder
 * with one getter and one setter per field. The ids default to 0 and the strings to null until
 * they are set.
 */
package com.vallavel.bkseller.model;

/**
 * 销售新增订单的参数
 */
public class OrderKitPara {
    private int sellerId;
    private int productId;
    private int clientId;
    /**
     * phone and clientName are stored as given; nothing here checks their format or that they
     * match clientId.
     */
    private String phone;
    private String clientName;
    /**
     * A string, so any leading zeros or letters in the number are kept.
     */
    private String idNumber;
    private String district;
    private String address;
    private String activationCode;

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }
}
