/*
 * Wraps a List of RepairTypeDatas in a Serializable holder. The only constructor takes the list,
 * so the class has no no-argument constructor.
 */
package com.branolin.me.model.pairmodel;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 维修类型列表
 */
public class ListRepairTypeDatas implements Serializable {


    private List<RepairTypeDatas> datas;

    public List<RepairTypeDatas> getDatas() {
        return datas;
    }

    public void setDatas(List<RepairTypeDatas> datas) {
        this.datas = datas;
    }

    public ListRepairTypeDatas(List<RepairTypeDatas> datas) {
        this.datas = datas;
    }
}
