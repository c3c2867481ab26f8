/*
 * Deletes the given events in one transaction, so either every matching row goes or, on an
 * exception, none do. Completable ignores the null result.
 */
package ru.dalvoza.analytics.data.db

import java.util.concurrent.Callable

internal class EventDeleteCallable(
  val dao: EventDaoImpl,
  val entities: List<DalvozaAnalyticsEvent>
) : Callable<Unit?> {
  public override fun call(): Unit? {
    dao.database.beginTransaction()
    try {
      dao.deletionAdapter.handleMultiple(entities)
      dao.database.setTransactionSuccessful()
      return null
    } finally {
      dao.database.endTransaction()
    }
  }
}
