package com.calrano.ibliss

import android.app.Application
import android.content.Context
import com.tencent.bugly.crashreport.CrashReport
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class MyApplication : Application() {

    // Koin starts as soon as the app has its context, before any component is made: the widget
    // receivers inject their repositories when they are constructed, and a host may construct
    // them before onCreate.
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@MyApplication)
            // The injections in MainActivity resolve from these modules.
            modules(InitModules())
        }
    }

    override fun onCreate() {
        super.onCreate()

        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", true)
    }
}
