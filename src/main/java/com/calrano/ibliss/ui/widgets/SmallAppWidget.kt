/*
 * Chooses a widget's RemoteViews from bleRepository's current BLE connection state. Only CONNECTED
 * gets the connected layout. The other three states share the disconnected one.
 */
package com.calrano.ibliss.ui.widgets

import android.widget.RemoteViews
import com.polidea.rxandroidble2.RxBleConnection
import com.calrano.ibliss.R
import kotlin.reflect.KClass

class SmallAppWidget : MyAppWidget() {

    override fun getRemoteViews(): RemoteViews {
        // The when has no else branch, so it must name every enum constant to compile.
        return when (bleRepository.bleState) {
            RxBleConnection.RxBleConnectionState.DISCONNECTED -> RemoteViews(
                context.packageName,
                R.layout.small_app_widget_disconnected
            )
            RxBleConnection.RxBleConnectionState.DISCONNECTING -> RemoteViews(
                context.packageName,
                R.layout.small_app_widget_disconnected
            )
            RxBleConnection.RxBleConnectionState.CONNECTING -> RemoteViews(
                context.packageName,
                R.layout.small_app_widget_disconnected
            )
            RxBleConnection.RxBleConnectionState.CONNECTED -> RemoteViews(
                context.packageName,
                R.layout.small_app_widget
            )
        }
    }

    /**
     * This hands the concrete subclass to the MyAppWidget base.
     */
    override fun getKClass(): KClass<out MyAppWidget> {
        return SmallAppWidget::class
    }
}
