/*
 * On creation the screen collects Store labels from its view model. For each label it either runs
 * a review flow or closes. The view model is created on first use in onCreate with the fragment's
 * instance keeper, so the store outlives configuration changes. Every path through the flow,
 * success or failure, ends in onReviewFlowCompleted.
 */
package ru.dalvoza.review.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.navigation.ExitScreen
import com.arkivanov.essenty.instancekeeper.instanceKeeper
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import kotlinx.coroutines.launch
import ru.dalvoza.core.buildvars.PublishMarketType
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.review.di.InAppReviewInjector
import ru.dalvoza.review.domain.InAppReviewStore
import ru.dalvoza.review.presentation.ReviewViewModelImpl

/**
 * The in-app review screen, which a web page asks for (InAppReviewScreenFactory): it runs the review flow of the
 * market that the review store names and closes when the flow is done.
 */
class InAppReviewFragment : Fragment() {

    /**
     * If the injector's component is not a ReviewViewModelImpl.Factory, the first access throws
     * ClassCastException.
     */
    private val viewModel by lazy {
        (InAppReviewInjector.component.prolongComponent.get() as ReviewViewModelImpl.Factory).create(instanceKeeper())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection runs in the fragment's lifecycle scope and is cancelled when the fragment is
        // destroyed; each label starts its own flow.
        lifecycleScope.launch {
            viewModel.reviewStore.collect { startReviewFlow(it) }
        }
    }

    /**
     * Google Play's review flow; an internal build, which no store installs, runs the library's fake one. The other
     * markets' review libraries are not part of the app: the screen closes.
     */
    private fun startReviewFlow(label: InAppReviewStore.Result2.Store) {
        if (label.store != PublishMarketType.APPSTORE) return onReviewFlowCompleted()
        val context = requireContext()
        val manager = if (label.isInternalBuild) FakeReviewManager(context) else ReviewManagerFactory.create(context)
        // A request that fails (no Play Store on the device) ends the flow as well.
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful && isAdded) {
                // Completion of the launched flow closes the screen whether or not a review was
                // left.
                manager.launchReviewFlow(requireActivity(), request.result).addOnCompleteListener { onReviewFlowCompleted() }
            } else {
                onReviewFlowCompleted()
            }
        }
    }

    /** The review flow is over: the screen closes. */
    fun onReviewFlowCompleted() {
        // isAdded guards Play callbacks that arrive after the fragment was removed, when there is
        // no router to find.
        if (isAdded) findRouter().dispatch(ExitScreen)
    }
}
