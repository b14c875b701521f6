/*
 * Receives the image-text list that ShareIndexPresenter loads for a user.
 */
package com.branolin.me.module.index.view;

import com.branolin.me.model.entity.ImageTextInfo;

import java.util.List;

public interface ShareIndexView {
    void resultShareIndexData(List<ImageTextInfo> data);
}
