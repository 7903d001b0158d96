package com.calrano.ibliss

import android.app.Application
import com.tencent.bugly.crashreport.CrashReport
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        // Crash reporting starts before Koin so failures during dependency setup are also
        // reported.
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", true)
        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@MyApplication)
            // The injections in MainActivity resolve from these modules.
            modules(InitModules())
        }
    }
}
