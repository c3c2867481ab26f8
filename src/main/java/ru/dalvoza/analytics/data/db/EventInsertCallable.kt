/*
 * Inserts the batch in one transaction. If any row fails, for example on a duplicate id,
 * endTransaction runs without success and the whole batch is rolled back.
 */
package ru.dalvoza.analytics.data.db

import java.util.concurrent.Callable

internal class EventInsertCallable(
  val dao: EventDaoImpl,
  val entities: List<DalvozaAnalyticsEvent>
) : Callable<Unit?> {
  public override fun call(): Unit? {
    dao.database.beginTransaction()
    try {
      dao.insertionAdapter.insert(entities)
      dao.database.setTransactionSuccessful()
      return null
    } finally {
      dao.database.endTransaction()
    }
  }
}
