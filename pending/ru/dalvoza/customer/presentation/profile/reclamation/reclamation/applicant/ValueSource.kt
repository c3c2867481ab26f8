/*
 * Backs an Observable.create call: kind 0 streams the fragment's postal-match toggle, and any
 * other kind hands the emitter to OrderRepository.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import ru.dalvoza.data.order.OrderRepository

/*
    ядро для Observable.create
*/
internal class ValueSource(
    private val source: Any,
    private val kind: Int
) : ObservableOnSubscribe<Any> {

    /**
     * A source and kind that do not match fail the cast on subscribe.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when (kind) {
            0 -> {
                val fragment = source as ApplicantFragment
                emitter.setCancellable(MatchCancelListener(fragment))
                val matchChangeListener: (Boolean) -> Unit = { emitter.onNext(it) }

                fragment.matchWithRegistrationListener = matchChangeListener
                // The current state is emitted at once, so combineLatest gets a first value.
                matchChangeListener(fragment.binding.field_match.isSelected)
            }

            else -> OrderRepository.subscribeToOrderCreation(source as OrderRepository, emitter)
        }
    }
}
