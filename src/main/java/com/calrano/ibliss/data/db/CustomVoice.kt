package com.calrano.ibliss.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A custom EQ preset's name; its bands are the CustomVoiceEq rows with the same voiceId. An id of 0
 * lets Room pick the next one on insert.
 */
@Entity(tableName = "customvoice")
data class CustomVoice(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "voiceId") val id: Int,
    @ColumnInfo(name = "voiceName") val name: String
)
