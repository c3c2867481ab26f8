/*
 * Declares the only value the task component reads from the app component: the Rx schedulers.
 */
package appcore

import ru.dalvoza.core.rx.RxSchedulers

/** What the task component (ru.dalvoza.di.TaskComponent) reads from the app's component. */
interface AppComponent {
    val rxSchedulers: RxSchedulers
}
