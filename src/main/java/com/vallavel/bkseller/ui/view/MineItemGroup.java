/*
 * Wraps a Mine menu row for a sectioned list: either a header row holding only its title text, or
 * a row holding one MineRvItem.
 */
package com.vallavel.bkseller.ui.view;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MineItemGroup extends SectionEntity<MineRvItem> {

    public MineItemGroup(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MineItemGroup(MineRvItem item) {
        super(item);
    }
}
