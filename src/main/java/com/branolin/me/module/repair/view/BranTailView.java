/*
 * Single-method callback through which a view receives one BranTail object.
 */
package com.branolin.me.module.repair.view;

import com.branolin.me.model.pairmodel.BranTail;

public interface BranTailView {
    void branTail(BranTail branTailList);
}
