/*
 * Carries one coupon entry's fields as plain getters and setters, with no logic between them.
 * Field names use the same upper camel case as the keys in the sample block. Numeric codes such as
 * CardStatus, CouponsType, IsOverlying and HasPrivileges stay as raw ints, so their meaning is
 * decided wherever they are read.
 */
package com.vallavel.bkseller.model;

public class Coupon {
    /**
     * CcMapId : 1
     * ClientName :
     * Title : ￥247.5模版7天
     * CardStatus : 1
     * EndTime : 0001-01-01T00:00:00
     * UsefulLife : 7
     * ActivityTitle :活动
     * CouponsType : 1 模板
     * Amount : -1
     * IsOverlying : 0
     * HasPrivileges : 1
     */

    private int UsefulLife;

    /**
     * UsefulLife is a bare int count. The sample pairs 7 with a title that mentions 7 days, but no
     * unit or range is enforced here.
     */
    public int getUsefulLife() {
        return UsefulLife;
    }

    public void setUsefulLife(int usefulLife) {
        UsefulLife = usefulLife;
    }

    private int CcMapId;

    private String ActivationCode;

    private String ActivityTitle;

    /**
     * Amount is a plain int with no bounds check. The sample shows -1, so negative values reach
     * this field unchanged.
     */
    private int Amount;

    private String CardNumber;

    private int CardStatus;

    private String ClientName;

    private int CouponsType;
    /**
     * EndTime stays a String in the sample's date-time text form. Nothing here parses or compares
     * it, so any ordering by end time has to parse it first.
     */
    private String EndTime;
    /**
     * HasPrivileges and IsOverlying are int flags rather than booleans. The sample shows 1 and 0,
     * and any other int is stored as given.
     */
    private int HasPrivileges;
    private int IsOverlying;
    private String PhoneNumber;
    private String Title;

    public String getActivationCode() {
        return ActivationCode;
    }

    public void setActivationCode(String ActivationCode) {
        this.ActivationCode = ActivationCode;
    }

    public String getActivityTitle() {
        return ActivityTitle;
    }

    public void setActivityTitle(String ActivityTitle) {
        this.ActivityTitle = ActivityTitle;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int Amount) {
        this.Amount = Amount;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String CardNumber) {
        this.CardNumber = CardNumber;
    }

    public int getCardStatus() {
        return CardStatus;
    }

    public void setCardStatus(int CardStatus) {
        this.CardStatus = CardStatus;
    }

    public int getCcMapId() {
        return CcMapId;
    }

    public void setCcMapId(int CcMapId) {
        this.CcMapId = CcMapId;
    }

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String ClientName) {
        this.ClientName = ClientName;
    }

    public int getCouponsType() {
        return CouponsType;
    }

    public void setCouponsType(int CouponsType) {
        this.CouponsType = CouponsType;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public int getHasPrivileges() {
        return HasPrivileges;
    }

    public void setHasPrivileges(int HasPrivileges) {
        this.HasPrivileges = HasPrivileges;
    }

    public int getIsOverlying() {
        return IsOverlying;
    }

    public void setIsOverlying(int IsOverlying) {
        this.IsOverlying = IsOverlying;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
