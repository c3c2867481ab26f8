/*
 * Exposes the promotion popup's screen states as a Value and its one-off navigation events, auth
 * required or exit, as an Observable.
 */
package ru.dalvoza.presentation.promotion.dialog.presentation

import com.arkivanov.decompose.value.Value
import io.reactivex.Observable

interface PromotionPopupViewModel {

    sealed interface ViewLabel {
        object AuthRequiredViewLabel : ViewLabel

        object ExitViewLabel : ViewLabel
    }

    val screenStates: Value<PromotionPopupViewState>
    val labels: Observable<ViewLabel>
}
