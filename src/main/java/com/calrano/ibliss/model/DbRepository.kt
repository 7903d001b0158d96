/*
 * Builds the Room database file named ibliss when constructed. If the version changes with no
 * migration, Room drops and recreates the tables and the stored rows are lost.
 */
package com.calrano.ibliss.model

import android.content.Context
import androidx.room.Room
import com.calrano.ibliss.data.db.AppDatabase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DbRepository: KoinComponent {
    private val context:Context by inject()
    var db = Room.databaseBuilder(context, AppDatabase::class.java, "ibliss")
        .fallbackToDestructiveMigration()
        .build()
}
