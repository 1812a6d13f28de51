/*
 * Bundles a sender, given as an int id and an int type, with the message Content and a recipient
 * ToUserId. ToUserId is a String while FromUserId is an int, so the two ids cannot be compared
 * without converting one of them.
 */
package com.vallavel.bkseller.model;

public class MassMessage {
    private int FromUserId;
    private int FromUserType;
    private String Content;

    public int getFromUserId() {
        return FromUserId;
    }

    public void setFromUserId(int fromUserId) {
        FromUserId = fromUserId;
    }

    public int getFromUserType() {
        return FromUserType;
    }

    public void setFromUserType(int fromUserType) {
        FromUserType = fromUserType;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getToUserId() {
        return ToUserId;
    }

    public void setToUserId(String toUserId) {
        ToUserId = toUserId;
    }

    private String ToUserId;
}
