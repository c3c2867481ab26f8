/*
 * Contract for subscribing to an observable with delivery that depends on visibility.
 */
package ru.dalvoza.presentation.base.arch.view.visibility_aware

import io.reactivex.Observable

interface VisibilityAwareSubscription {
    fun<T> subscribeWhileVisible(observable: Observable<T>, onValueChanged: (T) -> Unit)
}
