/*
 * Holds one client record as plain fields with getters and setters and no logic. Most values stay
 * text, including AssignTime, which is kept in the sample's date-time form and never parsed;
 * ClientType, Id and IsMyRecommend are ints. ClientType and ClientTypeName are stored separately,
 * so nothing here keeps the number and its display name in agreement.
 */
package com.vallavel.bkseller.model;

public class Customer {

    /**
     * Id : 1
     * ClientType : 2
     * ClientTypeName : 蓝卡
     * GroupName : 测试分组
     * ClientLabel : 测试
     * IsMyRecommend : 1
     * AssignTime : 2015-11-23T15:19:45
     * Photo : B552F700-A129-412A-9D18-BD6184B347CC.PNG
     */

    private String AssignTime;
    private String ClientCode;
    private String ClientLabel;
    private String ClientName;
    private int ClientType;
    private String ClientTypeName;
    private String GroupName;
    private int Id;
    /**
     * IsMyRecommend is an int flag. The sample shows 1, and no other value is rejected.
     */
    private int IsMyRecommend;
    private String LivingArea;
    private String PhoneNumber;
    /**
     * Photo holds a file name, as in the sample, not a full address. CanYouUrl.IMG_URL ends in a
     * slash, so such a name can be appended to it directly.
     */
    private String Photo;

    public String getAssignTime() {
        return AssignTime;
    }

    public void setAssignTime(String AssignTime) {
        this.AssignTime = AssignTime;
    }

    public String getClientCode() {
        return ClientCode;
    }

    public void setClientCode(String ClientCode) {
        this.ClientCode = ClientCode;
    }

    public String getClientLabel() {
        return ClientLabel;
    }

    public void setClientLabel(String ClientLabel) {
        this.ClientLabel = ClientLabel;
    }

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String ClientName) {
        this.ClientName = ClientName;
    }

    public int getClientType() {
        return ClientType;
    }

    public void setClientType(int ClientType) {
        this.ClientType = ClientType;
    }

    public String getClientTypeName() {
        return ClientTypeName;
    }

    public void setClientTypeName(String ClientTypeName) {
        this.ClientTypeName = ClientTypeName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getIsMyRecommend() {
        return IsMyRecommend;
    }

    public void setIsMyRecommend(int IsMyRecommend) {
        this.IsMyRecommend = IsMyRecommend;
    }

    public String getLivingArea() {
        return LivingArea;
    }

    public void setLivingArea(String LivingArea) {
        this.LivingArea = LivingArea;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    /**
     * Area : 1
     * District : 不明
     */


    private String IDNumber;
    /**
     * Area is a String even though the sample shows 1, so a numeric comparison needs a parse
     * first.
     */
    private String Area;

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String District) {
        this.District = District;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    /**
     * District and Address are declared after their accessors. Java allows this because the
     * position of a field in the class body does not affect access from methods.
     */
    private String District;
    private String Address;
}
