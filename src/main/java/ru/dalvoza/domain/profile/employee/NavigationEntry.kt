/*
 * Describes a profile menu item as parcelable data that can nest: children holds a titled list of
 * further entries, each of which may hold its own, so the menu forms a tree. Destination says what
 * a tap does, and its Wrapped case points at one of the Screen values, either a parameterless
 * object or a screen carrying an id. normalizeLink is the one piece of logic, giving a typed link
 * a scheme when it has none.
 */
package ru.dalvoza.domain.profile.employee

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.common.ScaledImage

/**
 * One item of a profile menu (a navigation group): where it leads, and the items below it.
 */
@Parcelize
data class NavigationEntry(
    val id: String,
    val label: String,
    val slug: String?,
    val type: Destination,
    val image: ScaledImage?,
    val children: NavGroupItemList?,
    val authenticationRequired: Boolean,
) : Parcelable {

    /**
     * Where an entry leads: a screen of the app, a deep link, an outside page, a page of the
     * server (path, or else the value as the path) or a phone call.
     */
    sealed class Destination : Parcelable {
        @Parcelize
        data class Wrapped(val route: Screen) : Destination()

        @Parcelize
        data class Deeplink(val value: String) : Destination()

        @Parcelize
        data class Url(val value: String) : Destination()

        @Parcelize
        data class Route(val first: String?, val second: String) : Destination()

        @Parcelize
        data class Call(val value: String) : Destination()
    }

    /**
     * The app's screens that an entry can open.
     */
    sealed class Screen : Parcelable {
        @Parcelize object About : Screen()
        @Parcelize object Blank : Screen()
        @Parcelize object Cancellations : Screen()
        @Parcelize object Cart : Screen()
        @Parcelize object Catalog : Screen()
        @Parcelize object CustomerLink : Screen()
        @Parcelize object Favourites : Screen()
        @Parcelize object LastViewedProducts : Screen()
        @Parcelize object List : Screen()
        @Parcelize object Lists : Screen()
        @Parcelize object Login : Screen()
        @Parcelize object MainPage : Screen()
        @Parcelize object Motivation : Screen()
        @Parcelize object My : Screen()
        @Parcelize object MyBonuses : Screen()
        @Parcelize object Orders : Screen()
        @Parcelize object PartnerLink : Screen()
        @Parcelize object PaymentMethods : Screen()
        @Parcelize object ProfileSupport : Screen()
        @Parcelize object PromoCodes : Screen()
        @Parcelize object Promotions : Screen()
        @Parcelize object Region : Screen()
        @Parcelize object RegisterSoftpos : Screen()
        @Parcelize object ReportSupportCase : Screen()
        @Parcelize object Returns : Screen()
        @Parcelize object Settings : Screen()
        @Parcelize object Shops : Screen()
        @Parcelize object SyriNix : Screen()
        @Parcelize object Tasks : Screen()
        @Parcelize object Taxes : Screen()
        @Parcelize object Uxi : Screen()

        /**
         * Screens that need an id are data classes, so two destinations with the same id compare
         * equal, while the parameterless screens above are single objects.
         */
        @Parcelize
        data class Product(val identifier: String) : Screen()

        @Parcelize
        data class Category(val identifier: String) : Screen()

        @Parcelize
        data class Brand(val brandId: String) : Screen()
    }

    companion object {
        /**
         * The link without surrounding blanks, with `https://` in front when it names no scheme.
         */
        fun normalizeLink(link: String): String {
            val trimmed = link.trim()
            return if (Regex("^[a-zA-Z][a-zA-Z0-9+.-]*:").containsMatchIn(trimmed)) trimmed else "https://$trimmed"
        }
    }
}
