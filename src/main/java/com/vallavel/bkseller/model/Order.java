/*
 * Plain data holder for one order, with one getter and one setter per field and no logic of its
 * own. Ids and the numeric status are ints, while prices, amounts, the creation time and the
 * status text are strings. Callers therefore show these values as received and must parse them
 * before doing any arithmetic on them.
 */
package com.vallavel.bkseller.model;

/**
 * 订单
 */
public class Order {
    private int Id;
    private String OrderNumber;
    private String ProductName;
    private String Image3;
    /**
     * Kept as a string, so sorting or comparing times needs parsing first.
     */
    private String CreatedOn;
    private String StatusName;
    /**
     * A numeric code kept apart from StatusName; nothing here derives one from the other.
     */
    private int ProfesStatus;
    private String ProductPrice;
    /**
     * Product price and paid amount are separate strings; any outstanding balance is not stored
     * and would need both of them parsed.
     */
    private String PaidAmount;
    private String ContractAttach;
    private String ClientName;
    private String PhoneNumber;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getImage3() {
        return Image3;
    }

    public void setImage3(String image3) {
        Image3 = image3;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public int getProfesStatus() {
        return ProfesStatus;
    }

    public void setProfesStatus(int profesStatus) {
        ProfesStatus = profesStatus;
    }

    public String getProductPrice() {
        return ProductPrice;
    }

    public void setProductPrice(String productPrice) {
        ProductPrice = productPrice;
    }

    public String getPaidAmount() {
        return PaidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        PaidAmount = paidAmount;
    }

    public String getContractAttach() {
        return ContractAttach;
    }

    public void setContractAttach(String contractAttach) {
        ContractAttach = contractAttach;
    }

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }
}
