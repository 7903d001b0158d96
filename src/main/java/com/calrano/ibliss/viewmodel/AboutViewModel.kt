/*
 * Reads this app's own version name and icon from the package manager and publishes them through
 * an Orbit container. The container starts from AboutState defaults of "0.0.0" and no icon, and
 * only a call to getDeviceInfo replaces them.
 */
package com.calrano.ibliss.viewmodel

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.lifecycle.ViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class AboutViewModel : ViewModel(), ContainerHost<AboutState, AboutEffect>, KoinComponent {
    override val container: Container<AboutState, AboutEffect> =
        container(AboutState())

    /**
     * Koin resolves this lazily, on first access inside the intent.
     */
    private val context : Context by inject()

    fun getDeviceInfo() = intent {
        val packageManager: PackageManager = context.packageManager
        val packageName: String = context.packageName
        try {
            val info = packageManager.getPackageInfo(packageName, 0)
            val currentVersionName = info.versionName

            val ai : ApplicationInfo = packageManager.getApplicationInfo(packageName, 0)

            val drawable = packageManager.getApplicationIcon(ai)

            reduce {
                state.copy(
                    currentVersion = currentVersionName,
                    drawable = drawable
                )
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // A failed lookup skips reduce, so the previous state stays as it was.
            e.printStackTrace()
        }
    }
}
