/*
 * Reads and writes custom voice presets in the customvoice table. Reads return Flowables that Room
 * re-emits whenever the table changes. Writes are suspend functions meant for coroutines.
 */
package com.calrano.ibliss.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Flowable

@Dao
interface CustomVoiceDao {
    @Query("SELECT * FROM customvoice")
    fun getAll(): Flowable<List<CustomVoice>>

    /**
     * Room's Flowable emits nothing while no row has this voiceId.
     */
    @Query("SELECT * FROM customvoice WHERE voiceId=:id")
    fun findById(id: Int): Flowable<CustomVoice>

    /**
     * LIKE is case-insensitive for ASCII letters and treats % and _ in name as wildcards, so names
     * matching the pattern are left out.
     */
    @Query("SELECT * FROM customvoice WHERE voiceId=:id AND voiceName NOT LIKE:name")
    fun findByOtherName(id: Int, name: String): Flowable<List<CustomVoice>>

    /** Other presets under the same name (matched as findByOtherName matches it). */
    @Query("SELECT * FROM customvoice WHERE voiceId != :id AND voiceName LIKE :name")
    fun findOthersByName(id: Int, name: String): Flowable<List<CustomVoice>>

    @Insert
    suspend fun insertVoices(customVoices: List<CustomVoice>): List<Long>

    @Delete
    suspend fun deleteVoices(customVoices: List<CustomVoice>): Int

    /**
     * Rows are matched on the entity's primary key, and the call returns how many rows changed.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateVoices(customVoices: List<CustomVoice>): Int
}
