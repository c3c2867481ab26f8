/*
 * Room database at version 1 with a single table of analytics events, whose dates are stored
 * through Converters. eventDao() is the access point.
 */
package ru.dalvoza.analytics.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [DalvozaAnalyticsEvent::class], version = 1)
@TypeConverters(Converters::class)
abstract class DalvozaAnalyticsDatabase : RoomDatabase()
{
    abstract fun eventDao(): EventDao
}
