/*
 * Turns incoming intents, from deep links or push clicks, into DeepRoute values and hands them to
 * navigators registered per route class. register builds an ordered list of entries, each holding
 * a route class, its navigator and its mappers. resolveRoute asks the mappers in that order, and
 * navigate picks the first entry whose class fits the route. handleIntent ties these steps
 * together: it rewrites a push-click intent, tracks the URI as campaign events, navigates, and
 * then may open a promotion popup or pass an unresolved URI to the short link handler.
 */
package ru.dalvoza.presentation.base.navigation.deep

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import appinfo.ApplicationInfo
import util.bundle.toMap
import app.analytics.events.DalvozaCampaignDetails as CampaignDetails2
import app.push.NotificationDispatcher as PushHandler
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.CampaignSource
import ru.dalvoza.analytics.presentation.Campaign
import ru.dalvoza.analytics.presentation.DalvozaCampaign
import ru.dalvoza.analytics.presentation.toCampaignEvent

class DeepNavigationHandler(
  private val analytics: EventTracker,
  private val applicationInfo: ApplicationInfo,
  private val pushHandler: PushHandler,
  private val unitHandler: RouteUnitHandler?,
  private val pushIdListener: PushIdListener?,
  private val beforeNavigate: () -> Unit,
  private val maybeStartActivity: (Intent) -> Unit,
  private val maybeHandleShortLink: (Uri) -> Unit,
  private val maybeOpenPromotionPopup: (String) -> Unit,
) {

  private class NavigatorEntry<T : DeepRoute>(
    val routeClass: Class<T>,
    val navigator: RouteNavigator<T>,
    val mappers: List<RouteMapper<T>>,
  )

  /**
   * Registration order is lookup order for both resolveRoute and navigate.
   */
  private val navigatorEntries = ArrayList<NavigatorEntry<*>>()

  fun <T : DeepRoute> register(
    clazz: Class<T>,
    navigator: RouteNavigator<T>,
    mappers: List<RouteMapper<T>>,
  ) {
    /**
     * A second registration of the same class throws IllegalStateException through check, so each
     * class has at most one entry.
     */
    check(navigatorEntries.none { it.routeClass == clazz }) { "$clazz already exist" }
    navigatorEntries.add(NavigatorEntry(clazz, navigator, mappers))
  }

  /**
   * Returns null when the intent's data URI has a host that is not configured, or no mapper accepts
   * it; an intent without data (the app's own push intents) is read by the extra mappers.
   */
  fun resolveRoute(intent: Intent): DeepRoute? {
    val route = intent.data
    val isAssisClient = route == null ||
      applicationInfo.config().hosts().any {
        it.equals(route.host, ignoreCase = true)
      }
    return if (isAssisClient) {
      // The sequence is lazy, so mappers run entry by entry in list order and stop at the first
      // non-null route; later mappers never see the intent.
      navigatorEntries
        .asSequence()
        .map { it.mappers }
        .flatten()
        .mapNotNull { it.map(intent) }
        .firstOrNull()
    } else {
      null
    }
  }

  fun handleIntent(intent: Intent) {
    val action = intent.action

    // For a push click, every extra is turned into a string (a null value stays null) before
    // parsing, and the push handler builds the intent to act on.
    val pushIntent =
      if (action == applicationInfo.config().PUSH_CLICK_ACTION) {
        pushHandler.toIntent(
          pushHandler.parsePush(intent.extras?.toMap().orEmpty().mapValues { it.value?.toString() })
        )
      } else {
        null
      }

    // When no mapper resolves the push's intent, it is started as an activity directly, skipping
    // analytics, navigation and the popup.
    if (pushIntent != null && resolveRoute(pushIntent) == null) {
      maybeStartActivity(pushIntent)
      return
    }

    val sourceIntent = pushIntent ?: intent

    val deepLink = sourceIntent.data
    val source = resolveRoute(sourceIntent)

    if (source != null) {
      // The extra set by withPushId decides the source: if it is present the source is PushSource,
      // otherwise DeeplinkSource.
      val pushId: String? = sourceIntent.getStringExtra(EXTRA_PUSH_ID)
      val routeSource: DeepRoute.RouteSource =
        if (pushId != null) {
          DeepRoute.RouteSource.PushSource(pushId)
        } else {
          DeepRoute.RouteSource.DeeplinkSource
        }

      // track the incoming URI as a campaign
      deepLink?.let { uri ->
        // try to parse as a regular campaign first
        Campaign.CampaignFactory.fromUri(uri)?.also { campaign ->
          analytics.track(campaign.toCampaignEvent(pushId, routeSource.campaignSource))
        }

        // then as a custom campaign
        DalvozaCampaign.CampaignFactory.fromUri(uri).also { campaign ->
          analytics.track(
            CampaignDetails2(
              campaign.url,
              campaign.params,
              pushId,
              routeSource.campaignSource,
            )
          )
        }
      }

      // The beforeNavigate hook always runs just before navigate, and only when a route was
      // resolved.
      beforeNavigate.invoke()
      navigate(source, routeSource)
      // The slug is read from the data URI of the intent actually used, so a push without data
      // opens no popup.
      val popupSlug = deepLink?.getQueryParameter("popup_promotion_slug")
      if (popupSlug != null) {
        maybeOpenPromotionPopup(popupSlug)
      }
    } else if (deepLink != null) {
      // When there is data but no route, the URI goes to the short link handler instead.
      maybeHandleShortLink(deepLink)
    }
  }

  fun navigate(route: DeepRoute, source: DeepRoute.RouteSource) {
    // The first registered class that is the route's class or a supertype of it wins, so a
    // supertype registered earlier hides a more specific entry.
    val entry = navigatorEntries.firstOrNull { it.routeClass.isAssignableFrom(route::class.java) }
    // An enabled unit delegate takes UnitRoute routes completely, so neither the push id listener
    // nor the navigator runs for them.
    if (route is UnitRoute) {
      val delegate = unitHandler?.delegate
      if (delegate?.isEnabled == true) {
        delegate.dispatch(route, source)
        return
      }
    }
    if (source is DeepRoute.RouteSource.PushSource) {
      val pushId = source.pushId
      if (pushId != null) {
        pushIdListener?.onPushId(pushId)
      }
    }
    // The cast is needed because entries are stored with a star projection; isAssignableFrom
    // ensures the route fits. With no entry, nothing happens.
    @Suppress("UNCHECKED_CAST")
    (entry?.navigator as? RouteNavigator<DeepRoute>)?.navigate(route, source)
  }

}

/**
 * The when is exhaustive over the sealed RouteSource, so any new subtype must be added here.
 */
private val DeepRoute.RouteSource.campaignSource: CampaignSource
  get() = when (this) {
    is DeepRoute.RouteSource.PushSource -> CampaignSource.PUSH
    is DeepRoute.RouteSource.DeeplinkSource -> CampaignSource.DEEPLINK
  }

// this fragment followed by all of its parent fragments
private fun Fragment.parentFragmentsSequence(): Sequence<Fragment> = sequence {
  var fragment: Fragment? = this@parentFragmentsSequence
  while (fragment != null) {
    yield(fragment)
    fragment = fragment.parentFragment
  }
}

/**
 * Finds the nearest host, starting with this fragment and then its parents, and returns null when
 * none of them implements DeepNavigationHost.
 */
fun Fragment.findDeepNavigationHandler(): DeepNavigationHandler? =
  parentFragmentsSequence()
    .filterIsInstance<DeepNavigationHost>()
    .firstOrNull()
    ?.deepNavigationHandler
