package com.calrano.ibliss.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The key is id alone: an insert with id 0 gets a new id, and an update finds its row by id.
 */
@Entity(tableName = "historydevice")
data class HistoryDevice(
    @PrimaryKey(autoGenerate = true) val id:Int,
    val mac:String,
    val model:String,
    val name:String,
    val lat:Double,
    val lng:Double,
    val location_info:String)
