/*
 * One row of the events table. An id of 0 asks for a newly generated id on insert. The date is
 * stored as text via Converters, and parametersJson is kept as a raw string.
 */
package ru.dalvoza.analytics.data.db

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.threeten.bp.ZonedDateTime

@Entity( tableName = "events" )
data class DalvozaAnalyticsEvent(

    @PrimaryKey( autoGenerate = true )
    val id: Long,

    @NonNull
    val uuid: String,

    @NonNull
    val name: String,

    @ColumnInfo( name = "date_time" )
    @NonNull
    val dateTime: ZonedDateTime,

    @ColumnInfo( name = "parameters")
    @NonNull
    val parametersJson: String
)
