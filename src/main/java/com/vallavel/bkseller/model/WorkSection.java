/*
 * Section entry for the work grid: either a titled header or a cell wrapping one WorkItem.
 */
package com.vallavel.bkseller.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class WorkSection extends SectionEntity<WorkItem> {

    public WorkSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public WorkSection(WorkItem item) {
        super(item);
    }
}
