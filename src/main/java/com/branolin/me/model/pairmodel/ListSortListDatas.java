/*
 * Wraps a List of SortListDatas in a Serializable holder. The constructor and setter keep the
 * given reference without copying it, and the getter returns that same list.
 */
package com.branolin.me.model.pairmodel;

import java.io.Serializable;
import java.util.List;

public class ListSortListDatas implements Serializable {
    private List<SortListDatas> listdatas;

    public ListSortListDatas(List<SortListDatas> listdatas) {
        this.listdatas = listdatas;
    }

    public List<SortListDatas> getListdatas() {
        return listdatas;
    }

    public void setListdatas(List<SortListDatas> listdatas) {
        this.listdatas = listdatas;
    }
}
