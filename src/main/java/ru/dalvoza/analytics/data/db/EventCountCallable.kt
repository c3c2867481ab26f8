/*
 * Runs the count query when called and turns its single cell into a Long. The cursor is closed
 * whatever happens.
 */
package ru.dalvoza.analytics.data.db

import android.database.Cursor
import androidx.room.EmptyResultSetException
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import java.util.concurrent.Callable

internal class EventCountCallable(
  val dao: EventDaoImpl,
  val statement: RoomSQLiteQuery
) : Callable<Long> {
  public override fun call(): Long? {
    val _cursor: Cursor = query(dao.database, statement, false)
    try {
      val _result: Long?
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null
        } else {
          _result = _cursor.getLong(0)
        }
      } else {
        _result = null
      }
      if (_result == null) {
        throw EmptyResultSetException("Query returned empty result set: " + statement.sql)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  // Returns the pooled query once this callable is collected.
  protected fun finalize() {
    statement.release()
  }
}
