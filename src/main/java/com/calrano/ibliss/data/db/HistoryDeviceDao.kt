package com.calrano.ibliss.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Flowable

@Dao
interface HistoryDeviceDao {
    /**
     * Newest id first.
     */
    @Query("SELECT * FROM historydevice WHERE mac=:mac ORDER BY id DESC")
    fun getAllByMac(mac: String): Flowable<List<HistoryDevice>>

    @Query("SELECT * FROM historydevice ORDER BY id DESC")
    fun getAll(): Flowable<List<HistoryDevice>>

    /**
     * Default ABORT: a row whose id is already stored fails the whole call.
     */
    @Insert
    suspend fun insertDevices(devices: List<HistoryDevice>): List<Long>

    @Delete
    suspend fun deleteDevices(devices: List<HistoryDevice>): Int

    /**
     * Rows are matched on id, the key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateDevices(devices: List<HistoryDevice>): Int
}
