package com.calrano.ibliss.ui.pages.device

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

/**
 * Each lambda is held once in this object, so every composition reuses the same instance and
 * equality checks on it stay stable.
 */
internal object ComposableSingletonsFindDeviceBody {
    @JvmField
    val lambda_1 = ComposableSingletonsFindDeviceBodyLambda1()
    @JvmField
    val lambda_2 = ComposableSingletonsFindDeviceBodyLambda2()
    @JvmField
    val lambda_3 = ComposableSingletonsFindDeviceBodyLambda3()
    @JvmField
    val lambda_4 = ComposableSingletonsFindDeviceBodyLambda4()
    @JvmField
    val lambda_5 = ComposableSingletonsFindDeviceBodyLambda5()
    @JvmField
    val lambda_6 = ComposableSingletonsFindDeviceBodyLambda6()
    @JvmField
    val lambda_7 = ComposableSingletonsFindDeviceBodyLambda7()
    @JvmField
    val lambda_8 = ComposableSingletonsFindDeviceBodyLambda8()
    /**
     * Passes zero padding on every side, so the body renders with no outer insets.
     */
    @JvmField
    val lambda_9: @Composable () -> Unit = {
        FindDeviceBody(PaddingValues())
    }
}
