/*
 * Holds four delivery counts split by channel and outcome: app and SMS, success and fail. No total
 * is computed here, so a caller adds them; for example, 3 app successes, 2 SMS successes and 1 SMS
 * failure give 5 delivered out of 6 counted messages.
 */
package com.vallavel.bkseller.model;

/**
 * AppSuccessCount : 0
 * SmsSuccessCount : 0
 * AppFailCount : 0
 * SmsFailCount : 0
 */
public class MessageResult {
    private int AppSuccessCount;
    private int SmsSuccessCount;
    private int AppFailCount;
    private int SmsFailCount;

    public int getAppSuccessCount() {
        return AppSuccessCount;
    }

    public void setAppSuccessCount(int appSuccessCount) {
        AppSuccessCount = appSuccessCount;
    }

    public int getSmsSuccessCount() {
        return SmsSuccessCount;
    }

    public void setSmsSuccessCount(int smsSuccessCount) {
        SmsSuccessCount = smsSuccessCount;
    }

    public int getAppFailCount() {
        return AppFailCount;
    }

    public void setAppFailCount(int appFailCount) {
        AppFailCount = appFailCount;
    }

    public int getSmsFailCount() {
        return SmsFailCount;
    }

    public void setSmsFailCount(int smsFailCount) {
        SmsFailCount = smsFailCount;
    }
}
