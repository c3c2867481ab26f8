/*
 * Binds each event to an INSERT OR ABORT on the events table, using the DAO's converters for the
 * date.
 */
package ru.dalvoza.analytics.data.db

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

internal class EventInsertionAdapter(
  __db: RoomDatabase,
  val dao: EventDaoImpl
) : EntityInsertionAdapter<DalvozaAnalyticsEvent>(__db) {
  /**
   * nullif turns an id of 0 into NULL, so SQLite assigns the next id. An id of 5 is stored as 5,
   * and the insert aborts if 5 already exists.
   */
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `events` (`id`,`uuid`,`name`,`date_time`,`parameters`) VALUES (nullif(?, 0),?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: DalvozaAnalyticsEvent) {
    statement.bindLong(1, entity.id)
    statement.bindString(2, entity.uuid)
    statement.bindString(3, entity.name)
    val _tmp: String? = dao.converters.fromZoneDateTime(entity.dateTime)
    if (_tmp == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmp)
    }
    statement.bindString(5, entity.parametersJson)
  }
}
