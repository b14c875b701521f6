/*
 * Callback that passes one Cargaldata object to the implementer through CargalData.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.pairmodel.Cargaldata;

public interface CargalCallback {
    void CargalData(Cargaldata data);
}
