/*
 * Single-method callback that hands a view a list of BranLists.
 */
package com.branolin.me.module.repair.view;

import com.branolin.me.model.pairmodel.BranLists;

import java.util.List;

public interface BranListView {
    void branList(List<BranLists> branLists);
}
