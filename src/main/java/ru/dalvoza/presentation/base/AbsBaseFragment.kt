/*
 * Base fragment that injects itself, binds its presenter to the view, and defers work until the
 * fragment is shown or its activity resumes. Actions given to executeWhenVisible queue while the
 * fragment is hidden and run from a posted handler message once onHiddenChanged reports it shown,
 * while hidden listeners hear each change at once. receiveResult pushes a request result into a
 * relay that subscribeToResult filters by request code, either now, after unhide or after activity
 * resume. The fragment is registered in FragmentRegistry in onCreate and removed in onDestroy.
 */
package ru.dalvoza.presentation.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.navigation.DefaultRouter as Router
import app.navigation.RouterProvider
import com.jakewharton.rxrelay2.PublishRelay
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Observable
import kotlin.Pair
import registry.FragmentRegistry
import registry.RegisteredFragment
import ru.dalvoza.customer.presentation.profile.order.OrdersFragment

abstract class AbsBaseFragment<P : Presenter> : Fragment, HiddenStateSource, RegisteredFragment {

    /**
     * Holds actions waiting for the fragment to be shown; the list is emptied after each run.
     */
    private val onHiddenFragmentActions: MutableList<HiddenAction> by lazy { mutableListOf<HiddenAction>() }
    private val handler: Handler by lazy { Handler() }
    private val hiddenObservers: MutableList<HiddenListener> by lazy { mutableListOf<HiddenListener>() }
    open val needsInjection = true

    /**
     * A PublishRelay keeps no value, so a result emitted before subscribeToResult is subscribed is
     * lost.
     */
    private val resultRelay: PublishRelay<Pair<Int, Intent>> = PublishRelay.create()

    open lateinit var presenter: P

    constructor() : super()

    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Posting lets the current show or hide dispatch finish before queued actions run;
        // onDestroyView drops any post still pending.
        handler.post {
            // Runs the actions postponed while the fragment was hidden
            if (!hidden) {
                onHiddenFragmentActions.forEach { it.action() }
                onHiddenFragmentActions.clear()
            }
        }
        // Observers run synchronously, before the posted actions.
        hiddenObservers.forEach { it.onChanged(hidden) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (needsInjection) {
            AndroidSupportInjection.inject(this)
        }
        // The presenter comes from injection; when it was not set, no view is bound. The view is
        // assigned only if this fragment implements MvpView2.
        if (this !is AbstractPresenterFragment<*> && this::presenter.isInitialized) {
            @Suppress("UNCHECKED_CAST")
            val basePresenter = presenter as BasePresenter2<MvpView2>
            (this as? MvpView2)?.let { basePresenter.view = it }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentRegistry.register(this)
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        // Runs after super and stops the presenter only if it has been initialized. The check sees
        // only this class's field, so subclasses that override presenter always stop it.
        if (this is AbstractPresenterFragment<*> || this is PresenterFragment<*> || this::presenter.isInitialized) {
            presenter.stop()
        }
    }

    override fun onDestroy() {
        FragmentRegistry.fragments.remove(this)
        super.onDestroy()
    }

    fun findRouter(): Router {
        // The parent fragment wins; otherwise the activity must be a RouterProvider or the cast
        // throws.
        return (parentFragment as? RouterProvider ?: activity as RouterProvider).getRouter2()
    }

    fun executeWhenVisible(action: () -> Unit) {
        val hiddenAction = HiddenAction(action)
        // isHidden is true only after a hide transaction, so a fragment that is simply not yet
        // shown runs the action at once.
        if (isHidden) {
            onHiddenFragmentActions.add(hiddenAction)
        } else {
            action()
        }
    }

    /**
     * When the activity is not a BaseNoDaggerActivity, the action is not run or queued.
     */
    fun runWhenActivityResumed(action: Runnable) {
        (activity as? BaseNoDaggerActivity)?.let { baseActivity ->
            if (baseActivity.isResumed) {
                action.run()
            } else {
                baseActivity.resumeActivityActions.add(action)
            }
        }
    }

    fun subscribeToResult(requestCode: Int): Observable<Intent> {
        return resultRelay
                .filter { it.first == requestCode }
                .map { it.second }
    }

    open val router: Router
        get() = findRouter()

    final override fun addObserver(observer: HiddenListenerAdapter) {
        hiddenObservers.add(observer)
    }

    final override fun removeObserver(observer: HiddenListenerAdapter) {
        hiddenObservers.remove(observer)
    }

    fun executeResultAction(action: OrdersFragment.OrderChangedRefresher) {
        executeWhenVisible(action::run)
    }

    final override fun receiveResult(requestCode: Int, data: Intent) {
        // Delivery path, for example: visible delivers now, hidden waits for unhide, and not added
        // or without a view waits for the activity to resume.
        if (this.isVisible) {
            resultRelay.accept(requestCode to data)
        } else if (isHidden) {
            executeWhenVisible { resultRelay.accept(requestCode to data) }
        } else {
            runWhenActivityResumed(Runnable { resultRelay.accept(requestCode to data) })
        }
    }

    data class HiddenAction(
            val action: () -> Unit,
            val isRepeatable: Boolean = false
    )
}
