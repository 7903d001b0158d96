/*
 * Chooses the medium home-screen widget layout from the BLE connection state. Only the connected
 * state gets the full layout; connecting, disconnected and disconnecting all share the
 * disconnected layout.
 */
package com.calrano.ibliss.ui.widgets

import android.widget.RemoteViews
import com.polidea.rxandroidble2.RxBleConnection
import com.calrano.ibliss.R
import kotlin.reflect.KClass

class MediumAppWidget: MyAppWidget() {
    override fun getKClass(): KClass<out MyAppWidget> = MediumAppWidget::class

    override fun getRemoteViews(): RemoteViews {
        // The when covers all four enum states without an else branch, so adding a state to the
        // enum would stop this from compiling.
        return when (bleRepository.bleState) {
            RxBleConnection.RxBleConnectionState.CONNECTED -> RemoteViews(context.packageName, R.layout.medium_app_widget)
            RxBleConnection.RxBleConnectionState.CONNECTING -> RemoteViews(context.packageName, R.layout.medium_app_widget_disconnected)
            RxBleConnection.RxBleConnectionState.DISCONNECTED -> RemoteViews(context.packageName, R.layout.medium_app_widget_disconnected)
            RxBleConnection.RxBleConnectionState.DISCONNECTING -> RemoteViews(context.packageName, R.layout.medium_app_widget_disconnected)
        }
    }
}
