/*
 * Success callback that turns the current user into an email label with a filled-in subject.
 */
package ru.dalvoza.domain

import ru.dalvoza.domain.NavigationGroupStore.NavigationGroupIntent
import ru.dalvoza.domain.NavigationGroupStore.NavigationGroupLabel
import ru.dalvoza.presentation.model.UserView
import ru.pridano.customer.R

internal class NavigationGroupStoreFactoryExecutorImplExecuteIntentClosure3(
    private val intent: NavigationGroupIntent,
    private val executor: NavigationGroupStoreFactory.ExecutorImpl,
    private val factory: NavigationGroupStoreFactory,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // The argument must be a UserView, and anything else throws ClassCastException.
        val user = p1 as UserView
        val subject = with(factory.navigationResourceManager) {
            // The format arguments go in the order last name, first name, phone.
            context.getString(R.string.email_subject, user.lastName, user.firstName, user.phone)
        }

        // The intent must be GetSubject, and its uriEmail is passed on with the built subject.
        executor.publishLabel(
            label = NavigationGroupLabel.OnEmailClick(
                (intent as NavigationGroupIntent.GetSubject).uriEmail, subject
            )
        )
    }
}
