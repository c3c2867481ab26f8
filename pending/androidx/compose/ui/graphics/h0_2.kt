/*
 * Implements fourteen listener, callback and functional interfaces in one class, so one instance
 * can be handed to any of them. Each instance pairs an integer kind with a target object. Methods
 * that serve more than one use (b, f, invoke, m and run) switch on kind. The other methods ignore
 * kind and cast target to the one type they expect. A target of the wrong type for the invoked
 * method or kind throws ClassCastException, so the creator and the caller must agree on which
 * method will be called. No state is kept beyond the two constructor fields, which never change.
 */
package androidx.compose.ui.graphics

import android.app.NotificationManager
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.ColorSpace
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.graphics.colorspace.i_2
import androidx.compose.ui.graphics.colorspace.s_2

import io.sentry.SentryLevel
import io.sentry.clientreport.DiscardReason

import java.util.concurrent.Executor

import ru.dalvoza.ShopsViewType
import ru.dalvoza.cart.CartProductDelegate
import ru.dalvoza.customer.presentation.CustomerView
import ru.dalvoza.customer.presentation.cart.order.directionlink.domain.DirectionLinkStore
import ru.dalvoza.customer.presentation.cart.order.directionlink.domain.DirectionLinkStoreFactory
import ru.dalvoza.customer.presentation.profile.reclamation.details.ReclamationDetailsFragment
import ru.dalvoza.data.cart.CartRepository
import ru.dalvoza.data.cart.PendingEdit
import ru.dalvoza.data.catalog.CatalogRepository
import ru.dalvoza.data.registration.DeviceRegistrationRepository
import ru.dalvoza.domain.auth.CatalogCartDataSources
import ru.dalvoza.domain.auth.employee.seller.LogoutEmployee
import ru.dalvoza.domain.cart.ProductSeller
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.favorites.product.FavoritesPresenter
import ru.dalvoza.favorites.product.FavoritesView
import ru.dalvoza.presentation.catalog.search.SearchFragment
import ru.dalvoza.presentation.catalog.search.SearchPresenter
import ru.dalvoza.presentation.catalog.search.SearchView
import ru.dalvoza.presentation.notification.deferred.DeferredNotificationPresenter
import ru.dalvoza.presentation.problem.ProblemViewComponentImpl
import ru.dalvoza.product.ProductDelegate
import ru.dalvoza.review.ui.InAppReviewFragment
import ru.dalvoza.shops.ShopsFragment
import ru.dalvoza.shops.ShopsPresenter
import ru.dalvoza.shops.ShopsView
import ru.pridano.customer.R

/**
 * Callback shared by several listener types; [kind] selects which behaviour runs for [target].
 */
class h0_2(
    val kind: Int,
    val target: Any,
) : i_2, b3.l_2.a_2, b3.g_2, ya.n_2.c_2, d2.d_2,
    io.sentry.util.c_2.a_2, ci.b_2, CartProductDelegate.OnSellerClickListener, ProductDelegate.OnProductClickListener,
    jr.e_2, ad.a_2, Toolbar.OnMenuItemClickListener, de.e_2, ci.a_2 {

    /**
     * Looks up the tapped row by position in the fragment's product adapter list and opens it. An
     * index outside that list throws IndexOutOfBoundsException, and a row that is not a Product
     * throws ClassCastException.
     */
    override fun onProductClick(index: Int) {
        val fragment = target as SearchFragment
        val item = (fragment.productAdapter.e as List<*>)[index]
        fragment.openProduct(item as Product)
    }

    /**
     * Delegates to target as a two-argument function and requires a List back. Any other result,
     * including null, makes the cast throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any, u: Any): Any = (target as (Any?, Any?) -> Any?).invoke(t, u) as List<*>

    override fun b(value: Any?) {
        when (kind) {
            5 -> {
                target as t4.j_2
                (value as t4.b_2).b
                // This path always fails.
                throw NullPointerException()
            }

            else -> {
                // In the default branch, a false result from the hint's e() is reported as a
                // timed-out envelope submission at WARNING level. A true result logs nothing.
                val client = target as io.sentry.o_2
                val hint = value as io.sentry.hints.g_2
                if (!hint.e()) {
                    client.e.d(SentryLevel.WARNING, "Timed out waiting for envelope submission.")
                }
            }
        }
    }

    override fun onSellerClick(view: View, seller: ProductSeller) {
        val fragment = target as ReclamationDetailsFragment
        // Only ProductSeller.Full sellers are forwarded to sellerInfo; any other variant is
        // ignored without feedback.
        if (seller is ProductSeller.Full) {
            fragment.sellerInfo.b(view, seller)
        }
    }

    override fun d(index: Int): Boolean {
        val component = target as ProblemViewComponentImpl
        // True only for the last adapter position. With b() returning 5, index 4 yields true and
        // indexes 0 to 3 yield false. If b() returns 0, the comparison is against -1.
        return index == component.reasonsAdapter.b() - 1
    }

    /**
     * The completed task is not inspected, so the fragment is notified whatever the flow's result.
     */
    override fun e(task: ad.p_2) {
        (target as InAppReviewFragment).onReviewFlowCompleted()
    }

    override fun f(container: de.q_2): Any = when (kind) {
        // Kind 0 hands back the stored target itself without consulting the container.
        0 -> target

        else -> {
            // Otherwise target is the qualifier used to fetch the last constructor argument from
            // the container, and that argument must be an Executor or the cast throws.
            val executorQualifier = target as de.p_2
            com.google.firebase.heartbeatinfo.a_2(
                container.a(Context::class.java),
                container.a(td.e_2::class.java).d(),
                container.b(de.p_2.a(af.c_2::class.java)),
                container.g(kf.g_2::class.java),
                container.d(executorQualifier) as Executor,
            )
        }
    }

    override fun g(type: Class<*>?, value: Any?) {
        val sender = target as io.sentry.transport.b_2.b_3
        // The logger and the client report recorder both come from the enclosing transport. The
        // failure is logged first, then sender.a is recorded as discarded with NETWORK_ERROR.
        val transport = sender.`this$0`
        io.sentry.util.b_2.a(transport.c.getLogger(), type, value)
        transport.c.getClientReportRecorder().b(DiscardReason.NETWORK_ERROR, sender.a)
    }

    override fun i(): Any? {
        val database = target as SQLiteDatabase
        // Opens a transaction and returns no value. As with any beginTransaction call, the caller
        // must later end it on the same database, usually after setTransactionSuccessful, or the
        // work is rolled back.
        database.beginTransaction()
        return null
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            2 -> {
                val playbackInfo = target as androidx.media3.exoplayer.w0_2
                val listener = p1 as androidx.media3.common.p_2.c_2
                // Kind 2 calls J() before passing playbackInfo.g to a0(), so the listener receives
                // them in that order.
                listener.J()
                listener.a0(playbackInfo.g)
            }

            3 -> {
                val cues = target as a3.b_2
                (p1 as androidx.media3.common.p_2.c_2).w(cues)
            }

            else -> {
                p1 as h3.b_2
            }
        }
    }

    override fun m(d: Double): Double = when (kind) {
        // Kind 0 applies the platform color space's electro-optical transfer function, mapping
        // encoded values to linear ones.
        0 -> (target as ColorSpace.Rgb).eotf.applyAsDouble(d)

        else -> {
            val function = target as s_2
            // Otherwise the curve is inverted piecewise: inputs at or above e*d take the power
            // branch, and smaller ones are divided by d. With a=2, b=1, c=0, d=4 and e=0.5 the
            // threshold is 2, so 9 gives (3-0)/1=3 and 1 gives 0.25.
            if (d >= function.e * function.d) {
                (Math.pow(d, 1.0 / function.a) - function.c) / function.b
            } else {
                d / function.d
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as ShopsFragment
        val itemId = item.itemId
        var handled = true
        // Both known ids consume the click. Returning false for any other id lets the toolbar pass
        // the click to other handlers.
        if (itemId == R.id.action_map) {
            fragment.switchViewType(ShopsViewType.MAP)
        } else if (itemId == R.id.action_shop_list) {
            fragment.switchViewType(ShopsViewType.LIST)
        } else {
            handled = false
        }
        return handled
    }

    override fun run() {
        // Kinds 0 to 11 each select one target type. Every other value, including negatives, falls
        // through to the shops presenter.
        when (kind) {
            0 -> {
                (target as CustomerView).hideContent()
            }

            1 -> {
                val executor = target as DirectionLinkStoreFactory.ExecutorImpl
                executor.dispatch(DirectionLinkStore.Message.Loaded)
            }

            2 -> {
                val transaction = target as PendingEdit
                transaction.apply()
            }

            3 -> {
                val cartRepository = target as CartRepository
                cartRepository.clearCart()
            }

            4 -> {
                val repository = target as CatalogRepository
                // Only the favourite product ID key is removed; other stored values are left
                // unchanged.
                val editor = repository.preferences.edit()
                editor.remove("ru.dalvoza.FAVORITE_PRODUCT_IDS")
                editor.apply()
            }

            5 -> {
                val helper = target as xm.c_2
                // The safe cast turns a missing service or an unexpected type into null, in which
                // case no notifications are cancelled.
                val manager = helper.a.getSystemService("notification") as? NotificationManager
                manager?.cancelAll()
            }

            6 -> {
                val repository = target as DeviceRegistrationRepository
                // The flag and the ID are both reset before ni.f_2.a is emitted on changes, so
                // anything reading storage when that emission arrives finds both already cleared.
                repository.storage.setRegistered(false)
                val storage = repository.storage
                storage.registrationId = null
                storage.changes.e(ni.f_2.a)
                repository.logger.g("New device registration ID: null")
            }

            7 -> {
                val catalogCartDataSources = target as CatalogCartDataSources
                catalogCartDataSources.source.x()
            }

            8 -> {
                val logoutEmployee = target as LogoutEmployee
                logoutEmployee.session.a.e()
            }

            9 -> {
                val presenter = target as FavoritesPresenter
                (presenter.viewState as FavoritesView).showLoading(false)
            }

            10 -> {
                val searchPresenter = target as SearchPresenter
                (searchPresenter.viewState as SearchView).showLoading(false)
            }

            11 -> {
                val deferredNotificationPresenter = target as DeferredNotificationPresenter
                deferredNotificationPresenter.pending = null
            }

            else -> {
                val shopsPresenter = target as ShopsPresenter
                (shopsPresenter.viewState as ShopsView).setLoading(false)
            }
        }
    }
}
