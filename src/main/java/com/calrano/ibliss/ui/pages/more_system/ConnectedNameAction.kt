/*
 * Click handler that opens the Bluetooth name editor only while the earphone link is connected and
 * otherwise shows a short "not connected" toast.
 */
package com.calrano.ibliss.ui.pages.more_system

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.calrano.ibliss.NavPage
import com.calrano.ibliss.R
import com.calrano.ibliss.data.BleState
import com.calrano.ibliss.viewmodel.BleViewState

class ConnectedNameAction(
    private val bleViewState: State<BleViewState>,
    private val navController: NavHostController,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // The State is read inside invoke rather than at construction, so each click checks the
        // current connection status.
        if (bleViewState.value.bleState == BleState.CONNECTED) {
            navController.navigate(NavPage.EditBluetoothNamePage.name)
        } else {
            Toast.makeText(
                context, context.resources.getString(R.string.tips_not_connect), Toast.LENGTH_SHORT
            ).show()
        }
    }
}
