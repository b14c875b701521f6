/*
 * Callback interface through which an app version check delivers its AppVersionInfo result.
 */
package com.branolin.me.module.common.callback;

import com.branolin.me.model.entity.AppVersionInfo;

public interface AppVersionCallback {

    void resultCheckAppVersion(AppVersionInfo appVersionInfo);

}
