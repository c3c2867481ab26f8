/*
 * Declares the contract of an MVIKotlin navigation-group store whose state is a single
 * NavGroupItemList. Its intents move to an entry, go back, open a referral link and ask for an
 * email subject. Its labels report each outcome to the caller.
 */
package ru.dalvoza.domain

import app.delivery.options.DeliveryOption
import ru.dalvoza.PrefetchSource
import ru.dalvoza.domain.NavigationGroupStore.NavigationGroupIntent
import ru.dalvoza.domain.NavigationGroupStore.NavigationGroupLabel
import ru.dalvoza.domain.NavigationGroupStore.State
import ru.dalvoza.domain.profile.employee.NavGroupItemList
import ru.dalvoza.domain.profile.employee.NavigationEntry
import com.arkivanov.mvikotlin.core.store.Store

interface NavigationGroupStore :
    Store<NavigationGroupIntent, State, NavigationGroupLabel> {

    data class State(
        val navGroupItemList: NavGroupItemList,
    )

    sealed interface NavigationGroupIntent {

        data class GoTo(val entry: NavigationEntry) : NavigationGroupIntent

        object Back : NavigationGroupIntent

        object ReferralLinkClick : NavigationGroupIntent

        /**
         * Carries only the email URI; the subject is worked out by the store.
         */
        data class GetSubject(val uriEmail: String) : NavigationGroupIntent

    }

    sealed interface NavigationGroupLabel {

        object Closed : NavigationGroupLabel

        /**
         * Unlike the GoTo intent, the label also carries a server URL and a DeliveryOption for the
         * web view.
         */
        data class GoTo(
            val entry: NavigationEntry,
            val serverUrl: String,
            val webViewAuthType: DeliveryOption
        ) : NavigationGroupLabel

        data class ReferralLink(
            val referralLinkSource: PrefetchSource
        ) : NavigationGroupLabel

        data class OnEmailClick(val uriEmail: String, val subject: String) : NavigationGroupLabel
    }
}
