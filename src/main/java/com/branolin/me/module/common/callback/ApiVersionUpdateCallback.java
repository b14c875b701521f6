/*
 * Callback interface that receives an ApiVersionUpdate when its fetch succeeds.
 */
package com.branolin.me.module.common.callback;

import com.branolin.me.model.entity.ApiVersionUpdate;

public interface ApiVersionUpdateCallback {

    void onGetApiVersionUpdateSuccess(ApiVersionUpdate apiVersionUpdate);

}
