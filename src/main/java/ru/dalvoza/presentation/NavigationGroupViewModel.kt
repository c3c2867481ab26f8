/*
 * Contract for the navigation group screen: a Value of states, an Observable of store labels, and
 * actions for back, retry, email and data reload.
 */
package ru.dalvoza.presentation

import com.arkivanov.decompose.value.Value
import io.reactivex.Observable
import ru.dalvoza.domain.NavigationGroupStore

interface NavigationGroupViewModel {

    val screenStates: Value<NavigationGroupScreenState>
    val labels : Observable<NavigationGroupStore.NavigationGroupLabel>
    fun reloadCommonData()

    fun onBack()

    fun onRetry()

    fun onEmailClick(uriEmail: String)

}
