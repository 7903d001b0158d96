/*
 * Reads and writes EQ band rows of custom voices. getAllByVoiceId emits one voice's bands sorted
 * by eqId and emits again on table changes.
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
interface CustomVoiceEqDao {
    @Query("SELECT * FROM customvoiceeq WHERE voiceId=:voiceId ORDER BY eqId ASC")
    fun getAllByVoiceId(voiceId: Int): Flowable<List<CustomVoiceEq>>

    /**
     * Default ABORT: a row whose (voiceId, eqId) pair is already stored fails the whole call.
     */
    @Insert
    suspend fun insertEqs(eqs: List<CustomVoiceEq>): List<Long>

    @Delete
    suspend fun deleteEqs(eqs: List<CustomVoiceEq>): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateEqs(eqs: List<CustomVoiceEq>): Int
}
