/*
 * Single-method callback through which a view receives one MessFirmPay object.
 */
package com.branolin.me.module.repair.view;

import com.branolin.me.model.pairmodel.MessFirmPay;

public interface FirmDataView {
    void FirmData(MessFirmPay list);
}
