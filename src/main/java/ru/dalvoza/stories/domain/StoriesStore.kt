package ru.dalvoza.stories.domain

import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.domain.promotion.Banner

interface StoriesStore : Store<StoriesStore.Intent, StoriesStore.State, StoriesStore.Label> {

    /**
     * Starts as Loading; only a completed load moves it to Ready.
     */
    sealed interface State {
        /**
         * Loading banners
         */
        data object Loading : State

        /**
         * Banners has been loaded successfully
         */
        data class Ready(
            val selectedBanner: Banner,
            val banners: List<Banner>,
            val history: List<String>,
        ) : State

        /**
         * Banners hasn't been loaded with some error
         */
        data class Error(val previousState: State, val error: Throwable) : State
    }

    /**
     * Intents that do not match the current state are ignored.
     */
    sealed interface Intent {

        /**
         * Restores the state before the error and loads again
         */
        object Next : Intent

        /**
         * Adds banner to history
         */
        data class AddToHistory(val bannerId: String) : Intent

    }

    sealed interface Label {

        object Dismissed : Label

    }
}
