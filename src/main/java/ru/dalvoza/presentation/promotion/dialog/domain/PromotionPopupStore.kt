package ru.dalvoza.presentation.promotion.dialog.domain

import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.domain.promotion.CodeUsability
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.domain.promotion.PromotionCode

/**
 * Store contract for the promotion popup; intents come from the popup's buttons and labels carry
 * one-off navigation events.
 */
interface PromotionPopupStore : Store<PromotionPopupStore.Intent2, PromotionPopupStore.State, PromotionPopupStore.Label> {

    sealed interface Intent2 {
        /**
         * Sent by both the activate and copy actions; the store decides what the next step is from
         * its current state.
         */
        data object NextStep : Intent2
        data object Retry : Intent2
    }

    sealed interface State {

        /**
         * There is enough information to show something on the screen
         *
         * @property promotion content and title of promotion
         * @property promocodeState state of promocode
         * @property isAuthorized flag to check if user is authorized or not
         */
        data class Ready(
            val promotion: PersonalPromotion,
            val promocodeState: CodeUsability,
            val isAuthorized: Boolean
        ) : State

        /**
         * Trigger to load information about promotion
         *
         * @property slug slug of promotion
         * @property autoExecuteNextStep auto execute next step of processing promotion (without confirmation from user)
         */
        data class PromotionLoadingRequired(
            val slug: String,
            val autoExecuteNextStep: Boolean
        ) : State

        /**
         * User is not authorized, trigger to open registration flow
         *
         * @property readyState current information about promotion
         */
        data class PromotionRegistrationRequired(
            val readyState: Ready
        ) : State

        /**
         * Promocode must be copied to clipboard
         *
         * @property readyState current information about promotion
         * @property promocode content of promocode
         */
        data class PromocodeCopyRequired(
            val readyState: Ready,
            val promocode: PromotionCode
        ) : State

        /**
         * Keeps the state that failed so a retry can resume from it instead of starting over.
         */
        data class Error(val previousState: State, val error: Throwable) : State
    }

    sealed interface Label {
        /**
         * Emitted when the user must authorize before the promotion can continue.
         */
        data object NeedAuth : Label
        data object Exit : Label
    }
}
