/*
 * Failure callback for the email subject lookup, which still publishes an OnEmailClick label.
 */
package ru.dalvoza.domain

import ru.dalvoza.domain.NavigationGroupStore.NavigationGroupIntent
import ru.dalvoza.domain.NavigationGroupStore.NavigationGroupLabel

internal class NavigationGroupStoreFactoryExecutorImplExecuteIntentClosure4(
    private val executor: NavigationGroupStoreFactory.ExecutorImpl,
    private val intent: NavigationGroupIntent
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // The cast only checks that the argument is a Throwable, and the error is not used.
        p1 as Throwable
        // Passes the same uriEmail from the GetSubject intent as on success, with an empty string
        // as the subject.
        executor.publishLabel(
            label = NavigationGroupLabel.OnEmailClick(
                (intent as NavigationGroupIntent.GetSubject).uriEmail, ""
            )
        )
    }
}
