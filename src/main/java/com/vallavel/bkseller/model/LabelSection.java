/*
 * Section entry for the label list: either a header with a title and an isMore flag, or an entry
 * wrapping one Label, for which isMore stays false.
 */
package com.vallavel.bkseller.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class LabelSection extends SectionEntity<Label> {
    private boolean isMore;

    public LabelSection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public LabelSection(Label label) {
        super(label);
    }

    public boolean isMore() {
        return isMore;
    }
}
