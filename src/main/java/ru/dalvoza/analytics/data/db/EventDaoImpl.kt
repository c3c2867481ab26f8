/*
 * Builds each DAO operation as a deferred Callable wrapped in an Rx type, so nothing touches the
 * database until subscription. It owns the converters, both adapters and the database handle,
 * which the callables reach through this object.
 */
package ru.dalvoza.analytics.data.db

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import io.reactivex.Completable
import io.reactivex.Single

public class EventDaoImpl public constructor(
    __db: DalvozaAnalyticsDatabase_Impl,
) : EventDao() {
  internal val converters: Converters = Converters()

  internal val database: RoomDatabase = __db

  internal val insertionAdapter: EventInsertionAdapter = EventInsertionAdapter(__db, this)

  internal val deletionAdapter: EventDeletionAdapter = EventDeletionAdapter(__db)

  public override fun countEvents(): Single<Long> {
    val _sql: String = "SELECT COUNT(*) FROM events"
    // Taken from the query pool at call time with zero arguments. Each call builds a new Single
    // with its own statement.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return RxRoom.createSingle(EventCountCallable(this, _statement))
  }

  public override fun loadEvents(limit: Int): Single<List<DalvozaAnalyticsEvent>> {
    val _sql: String = "SELECT * FROM events LIMIT ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // Arguments are bound from index 1. In SQLite a negative limit means no upper bound, and 0
    // yields an empty list.
    _statement.bindLong(_argIndex, limit.toLong())
    return RxRoom.createSingle(EventListCallable(this, _statement))
  }

  public override fun insertAll(items: List<DalvozaAnalyticsEvent>): Completable {
    return Completable.fromCallable(EventInsertCallable(this, items))
  }

  public override fun deleteAll(items: List<DalvozaAnalyticsEvent>): Completable {
    return Completable.fromCallable(EventDeleteCallable(this, items))
  }
}
