/*
 * Receives one page of records from GeneralizeRecordPresenter, only after a successful request.
 */
package com.branolin.me.module.generalize.view;

import com.branolin.me.model.entity.GeneralizeRecordInfo;

import java.util.List;

public interface GeneralizeRecordView {
    void resultGeneralizeRecordList(List<GeneralizeRecordInfo> generalizeRecordInfoList);
}
