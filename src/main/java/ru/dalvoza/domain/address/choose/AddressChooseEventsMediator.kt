/*
 * Relays address-choose actions to subscribers through a hot subject; actions posted before anyone
 * subscribes are not replayed.
 */
package ru.dalvoza.domain.address.choose

import action.AddressChooseAction
import io.reactivex.subjects.PublishSubject

class AddressChooseEventsMediator {

    private val actions = PublishSubject.create<AddressChooseAction>()
    val events by lazy { actions.hide() }

    fun postAction(action: AddressChooseAction) {
        actions.onNext(action)
    }
}
