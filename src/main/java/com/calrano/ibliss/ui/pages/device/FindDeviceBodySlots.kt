/*
 * Holds the FindDeviceBody pieces as shared values, each built once by its findDeviceBody function
 * when the object is first used, plus a default body with no padding.
 */
package com.calrano.ibliss.ui.pages.device

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal object FindDeviceBodySlots {
    @JvmField
    val topSpacer = findDeviceBodyTopSpacer()
    @JvmField
    val pagerSpacer = findDeviceBodyPagerSpacer()
    @JvmField
    val openDeviceTip = findDeviceBodyOpenDeviceTip()
    @JvmField
    val tipSpacer = findDeviceBodyTipSpacer()
    @JvmField
    val addDeviceLabel = findDeviceBodyAddDeviceLabel()
    @JvmField
    val connectingLabel = findDeviceBodyConnectingLabel()
    @JvmField
    val historyTopSpacer = findDeviceBodyHistoryTopSpacer()
    @JvmField
    val removeIcon = findDeviceBodyRemoveIcon()
    /**
     * PaddingValues() is zero on all four sides, so this default body is drawn with no inset.
     */
    @JvmField
    val defaultFindDeviceBody: @Composable () -> Unit = {
        FindDeviceBody(PaddingValues())
    }
}
