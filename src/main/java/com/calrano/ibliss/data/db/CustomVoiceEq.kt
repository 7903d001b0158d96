/*
 * Holds one EQ band value of a voice, keyed by the (voiceId, eqId) pair rather than id.
 */
package com.calrano.ibliss.data.db

import androidx.room.Entity

@Entity(tableName = "customvoiceeq", primaryKeys = ["voiceId", "eqId"])
data class CustomVoiceEq(
    val id: Int,
    val voiceId: Int,
    val eqId: Int,
    val value: Int
)
