/*
 * Holds eight independent int counters, four about clients and four about orders, each with a
 * plain getter and setter and no logic.
 */
package com.vallavel.bkseller.model;

public class Workbench {
    /**
     * TotalClientCount : 9
     * NewClientCount : 25
     * InvitedClientCount : 9
     * InterestedClientCount : 11
     * ToAppointOrderCount : 23
     * TotalOrderCount :35
     * PaidOrderCount : 35
     * UnpaidOrderCount : 45
     */

    private int TotalClientCount;
    /**
     * No relation between the counters is computed or checked. In the sample, NewClientCount is 25
     * while TotalClientCount is 9, and each value is stored as given.
     */
    private int NewClientCount;
    private int InvitedClientCount;
    private int InterestedClientCount;
    private int ToAppointOrderCount;
    private int TotalOrderCount;
    /**
     * Paid and unpaid counts are not summed into TotalOrderCount. The sample has 35 paid plus 45
     * unpaid, which is 80, against a total of 35, so a total read from TotalOrderCount and one
     * summed from the parts can differ.
     */
    private int PaidOrderCount;
    private int UnpaidOrderCount;

    /**
     * The accessors are ordered alphabetically rather than in field order. Each one returns the
     * stored int, which is 0 by default before any set.
     */
    public int getInterestedClientCount() {
        return InterestedClientCount;
    }

    public void setInterestedClientCount(int InterestedClientCount) {
        this.InterestedClientCount = InterestedClientCount;
    }

    public int getInvitedClientCount() {
        return InvitedClientCount;
    }

    public void setInvitedClientCount(int InvitedClientCount) {
        this.InvitedClientCount = InvitedClientCount;
    }

    public int getNewClientCount() {
        return NewClientCount;
    }

    public void setNewClientCount(int NewClientCount) {
        this.NewClientCount = NewClientCount;
    }

    public int getPaidOrderCount() {
        return PaidOrderCount;
    }

    public void setPaidOrderCount(int PaidOrderCount) {
        this.PaidOrderCount = PaidOrderCount;
    }

    public int getToAppointOrderCount() {
        return ToAppointOrderCount;
    }

    public void setToAppointOrderCount(int ToAppointOrderCount) {
        this.ToAppointOrderCount = ToAppointOrderCount;
    }

    public int getTotalClientCount() {
        return TotalClientCount;
    }

    public void setTotalClientCount(int TotalClientCount) {
        this.TotalClientCount = TotalClientCount;
    }

    public int getTotalOrderCount() {
        return TotalOrderCount;
    }

    public void setTotalOrderCount(int TotalOrderCount) {
        this.TotalOrderCount = TotalOrderCount;
    }

    public int getUnpaidOrderCount() {
        return UnpaidOrderCount;
    }

    public void setUnpaidOrderCount(int UnpaidOrderCount) {
        this.UnpaidOrderCount = UnpaidOrderCount;
    }

}
