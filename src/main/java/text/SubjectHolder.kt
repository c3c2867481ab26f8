/*
 * Gives subclasses one PublishSubject each, for pushing events to subscribers.
 */
package text

import io.reactivex.subjects.PublishSubject

abstract class SubjectHolder<T> {
    /**
     * A PublishSubject delivers only the items emitted after a subscriber joins.
     */
    val subject: PublishSubject<T> = PublishSubject.create()
}
