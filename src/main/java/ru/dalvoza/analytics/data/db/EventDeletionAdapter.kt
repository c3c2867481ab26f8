/*
 * Deletes events by id alone and ignores the other fields. An id with no matching row deletes
 * nothing, without error.
 */
package ru.dalvoza.analytics.data.db

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

internal class EventDeletionAdapter(__db: RoomDatabase) : EntityDeletionOrUpdateAdapter<DalvozaAnalyticsEvent>(__db) {
  protected override fun createQuery(): String = "DELETE FROM `events` WHERE `id` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: DalvozaAnalyticsEvent) {
    statement.bindLong(1, entity.id)
  }
}
