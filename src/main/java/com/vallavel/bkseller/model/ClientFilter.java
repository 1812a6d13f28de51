/*
 * Holds three Param lists, Status, Groups and Labels, each with a plain getter and setter. The
 * setters keep the list reference passed in, and a list that was never set reads back as null.
 */
package com.vallavel.bkseller.model;

import java.util.List;

public class ClientFilter {
    private List<Param> Status;

    public List<Param> getStatus() {
        return Status;
    }

    public void setStatus(List<Param> status) {
        Status = status;
    }

    private List<Param> Groups;

    public List<Param> getGroups() {
        return Groups;
    }

    public void setGroups(List<Param> groups) {
        Groups = groups;
    }

    private List<Param> Labels;

    public List<Param> getLabels() {
        return Labels;
    }

    public void setLabels(List<Param> labels) {
        Labels = labels;
    }

}
