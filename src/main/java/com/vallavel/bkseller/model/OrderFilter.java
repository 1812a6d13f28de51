/*
 * Holds two Param lists, OTypes and ORTypes, with plain accessors. The setters keep the list
 * passed in, and unset lists read back as null.
 */
package com.vallavel.bkseller.model;

import java.util.List;

public class OrderFilter {
    private List<Param> OTypes;
    private List<Param> ORTypes;

    public List<Param> getOTypes() {
        return OTypes;
    }

    public void setOTypes(List<Param> OTypes) {
        this.OTypes = OTypes;
    }

    public List<Param> getORTypes() {
        return ORTypes;
    }

    public void setORTypes(List<Param> ORTypes) {
        this.ORTypes = ORTypes;
    }
}
