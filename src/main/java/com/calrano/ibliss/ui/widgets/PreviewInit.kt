package com.calrano.ibliss.ui.widgets

import androidx.compose.foundation.LocalIndication
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import com.calrano.ibliss.InitModules
import com.calrano.ibliss.LocalNavController
import com.calrano.ibliss.NoIndication
import com.calrano.ibliss.ui.theme.AppTheme
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

@Composable
fun PreviewInit(needStartKoin: Boolean = true, content: @Composable () -> Unit) {
    val context = LocalContext.current
    if (needStartKoin && GlobalContext.getOrNull() == null) {
        // Koin can be started only once per process and a second start throws, so it is started
        // only while none runs (a recomposition or a second preview finds it running).
        startKoin {
            androidLogger()
            androidContext(context)
            modules(InitModules())
        }
    }
    AppTheme {
        // Previewed screens read LocalNavController, so they get a real controller here, while
        // NoIndication removes press feedback.
        CompositionLocalProvider(
            LocalIndication provides NoIndication,
            LocalNavController provides rememberNavController()
        ) {
            content()
        }
    }
}
