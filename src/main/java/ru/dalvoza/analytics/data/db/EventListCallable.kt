/*
 * Runs the SELECT when called and maps each row to an event, closing the cursor even when a row
 * fails. The date column goes through the DAO's converters and must produce a value, since an
 * event's date cannot be null.
 */
package ru.dalvoza.analytics.data.db

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import org.threeten.bp.ZonedDateTime
import java.util.concurrent.Callable

internal class EventListCallable(
  val dao: EventDaoImpl,
  val statement: RoomSQLiteQuery
) : Callable<List<DalvozaAnalyticsEvent>> {
  public override fun call(): List<DalvozaAnalyticsEvent> {
    val _cursor: Cursor = query(dao.database, statement, false)
    try {
      // Columns are found by name, not by position, so the column order of SELECT * does not
      // matter. A missing column throws.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfDateTime: Int = getColumnIndexOrThrow(_cursor, "date_time")
      val _cursorIndexOfParametersJson: Int = getColumnIndexOrThrow(_cursor,
          "parameters")
      // The list capacity is set from the row count, so an empty result returns an empty list.
      val _result: MutableList<DalvozaAnalyticsEvent> = ArrayList(_cursor.getCount())
      // The cursor starts before the first row, so each row is read exactly once.
      while (_cursor.moveToNext()) {
        val _item: DalvozaAnalyticsEvent
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpUuid: String
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
        val _tmpName: String
        _tmpName = _cursor.getString(_cursorIndexOfName)
        val _tmpDateTime: String?
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDateTime = null
        } else {
          _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime)
        }
        // A NULL cell gives null here, and the check below throws. Text that is not in the server
        // format fails inside the parse instead.
        val _tmpConvertersFromZoneDateTime: ZonedDateTime? = dao.converters.toZoneDateTime(_tmpDateTime)
        if (_tmpConvertersFromZoneDateTime == null) {
          throw IllegalStateException("Expected NON-NULL 'org.threeten.bp.ZonedDateTime', but it was NULL.")
        }
        val _tmpParametersJson: String
        _tmpParametersJson = _cursor.getString(_cursorIndexOfParametersJson)
        _item = DalvozaAnalyticsEvent(_tmpId, _tmpUuid, _tmpName, _tmpConvertersFromZoneDateTime, _tmpParametersJson)
        _result.add(_item)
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
