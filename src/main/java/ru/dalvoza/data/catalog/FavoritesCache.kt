/*
 * In-memory store of favorite product ids that signals each update to its subscribers.
 */
package ru.dalvoza.data.catalog

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class FavoritesCache {

  val favoriteProductIds: MutableSet<String> = LinkedHashSet()
  private val changes: PublishSubject<Unit> = PublishSubject.create()
  /**
   * hide exposes the subject only as an Observable, so outside code cannot push events.
   */
  val changesObservable: Observable<Unit> = changes.hide()

  fun updateFavoriteIds(productIds: Set<String>) {
    favoriteProductIds.addAll(productIds)
    changes.onNext(Unit)
  }
}
