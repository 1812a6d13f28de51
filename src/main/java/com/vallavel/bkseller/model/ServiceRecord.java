/*
 * Holds one service record entry: a RealName, an int ServiceId, free-text ServiceContent and a
 * ServiceTime. ServiceTime stays the string form shown in the sample and is never parsed here, and
 * RealName is stored exactly as given.
 */
package com.vallavel.bkseller.model;

public class ServiceRecord {

    /**
     * {"RealName":"测试001","ServiceId":30,"ServiceContent":"333","ServiceTime":"2015-11-13T17:09:25"}
     */

    private String RealName;
    private int ServiceId;
    private String ServiceContent;
    private String ServiceTime;

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public int getServiceId() {
        return ServiceId;
    }

    public void setServiceId(int serviceId) {
        ServiceId = serviceId;
    }

    public String getServiceContent() {
        return ServiceContent;
    }

    public void setServiceContent(String serviceContent) {
        ServiceContent = serviceContent;
    }

    public String getServiceTime() {
        return ServiceTime;
    }

    public void setServiceTime(String serviceTime) {
        ServiceTime = serviceTime;
    }
}
