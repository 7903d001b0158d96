/*
 * Room database of three tables at schema version 4; Room generates each abstract getter, which
 * returns the DAO for one table.
 */
package com.calrano.ibliss.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [HistoryDevice::class, CustomVoice::class, CustomVoiceEq::class],
    version = 4, exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun historyDeviceDao(): HistoryDeviceDao
    abstract fun customVoiceDao(): CustomVoiceDao
    abstract fun customVoiceEqDao(): CustomVoiceEqDao
}
