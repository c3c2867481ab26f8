/*
 * Turns the fragment's date-of-issue callback into an Observable, registering a listener on
 * subscribe and clearing it on disposal.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/*
    ядро для Observable.create
*/
internal class DateOfIssueSource(
    private val fragment: ApplicantFragment
) : ObservableOnSubscribe<DateOfIssueHolder> {

    override fun subscribe(emitter: ObservableEmitter<DateOfIssueHolder>) {
        emitter.setCancellable(DateCancelListener(fragment))
        val dateOnDateChangeListener: (DateOfIssueHolder) -> Unit = { emitter.onNext(it) }

        fragment.dateOfIssueListener = dateOnDateChangeListener
        // Emits an empty holder at once so combineLatest has a date value before one is picked.
        dateOnDateChangeListener(
            DateOfIssueHolder(null)
        )
    }
}
