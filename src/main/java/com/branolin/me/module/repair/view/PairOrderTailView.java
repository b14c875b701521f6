package com.branolin.me.module.repair.view;

import com.branolin.me.model.pairmodel.PairOrderTail;

public interface PairOrderTailView {
    /**
     * Implemented by a view to receive one PairOrderTail result.
     */
    void taildata(PairOrderTail tails);
}
