package com.calrano.ibliss.data.db

import androidx.room.Entity

/**
 * Every column is in the key, so only rows identical in all seven values collide.
 */
@Entity(tableName = "historydevice", primaryKeys = ["id","mac","model","name","lat","lng","location_info"])
data class HistoryDevice(
    val id:Int,
    val mac:String,
    val model:String,
    val name:String,
    val lat:Double,
    val lng:Double,
    val location_info:String)
