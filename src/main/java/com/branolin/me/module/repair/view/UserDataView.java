package com.branolin.me.module.repair.view;

import com.branolin.me.model.pairmodel.UserInfoDatas;

public interface UserDataView {
    /**
     * Implemented by a view to receive one UserInfoDatas result.
     */
    void userData(UserInfoDatas userInfoDatas);
}
