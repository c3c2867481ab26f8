/*
 * Converts ZonedDateTime values to and from text in the server date format for Room columns. Null
 * passes through unchanged in both directions.
 */
package ru.dalvoza.analytics.data.db

import androidx.room.TypeConverter
import org.threeten.bp.ZonedDateTime
import ru.dalvoza.domain.DateFormats

class Converters
{
    private val dateFormats by lazy { DateFormats() }

    @TypeConverter
    fun fromZoneDateTime( dateTime: ZonedDateTime? ): String? =
        dateTime?.let { dateFormats.serverDateFormat.format( it ) }

    @TypeConverter
    fun toZoneDateTime( dateTime: String? ): ZonedDateTime? =
        dateTime?.let { ZonedDateTime.parse( it, dateFormats.serverDateFormat ) }
}
