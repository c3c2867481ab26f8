/*
 * Declares the Rx operations on the events table: count, load up to a limit, and batch insert and
 * delete. The implementation runs each one only when the returned Single or Completable is
 * subscribed.
 */
package ru.dalvoza.analytics.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single

@Dao
abstract class EventDao
{
    @Query( "SELECT COUNT(*) FROM events" )
    abstract fun countEvents(): Single<Long>

    @Query( "SELECT * FROM events LIMIT :limit" )
    abstract fun loadEvents( limit: Int ): Single<List<DalvozaAnalyticsEvent>>

    @Insert
    abstract fun insertAll( items: List<DalvozaAnalyticsEvent> ): Completable

    @Delete
    abstract fun deleteAll( items: List<DalvozaAnalyticsEvent> ): Completable
}
