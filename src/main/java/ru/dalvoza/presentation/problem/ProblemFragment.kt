/*
 * Hosts a problem-reporting screen whose behaviour is chosen by the InputScreenParams parcelled
 * under "params" in the fragment arguments. In onViewCreated it builds a ProblemViewComponentImpl
 * from the params flags, then picks a presenter for the PresenterType and seeds it from the params
 * on a fresh start. If that presenter is a state provider it restores saved state, and then the
 * view component is connected to it, all inside presenterBinder, which is unbound in
 * onDestroyView. Activity results go to the view component, and saved state goes through
 * presenterHolder. On destroy, the target fragment gets RESULT_CANCELED unless resultSent is
 * already true.
 */
package ru.dalvoza.presentation.problem

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import delivery2.DeliveryListUseCase
import app.task.IssueTaskDataSource as IssuingProblemInteractor
import dagger.internal.Preconditions
import ru.dalvoza.di.PresentationComponentHolder
import ru.dalvoza.domain.task.ReturnProblemType
import ru.dalvoza.domain.task.TaskTypeAction as TaskProblemInteractor
import ru.dalvoza.presentation.base.KeyboardVisibilityMonitor
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.arch.BasePresenter2
import ru.dalvoza.presentation.base.arch.ComponentBinder
import ru.dalvoza.presentation.base.arch.Presenter
import ru.dalvoza.presentation.base.arch.StateHandlerProvider as PresenterHolder
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.base.extension.hideKeyboard
import ru.dalvoza.presentation.photo.PhotoItem
import ru.dalvoza.presentation.problem.courier.CancelProductProblemPresenter
import ru.dalvoza.presentation.problem.customer.reclamation.CustomerReturnsPresenter
import ru.dalvoza.presentation.problem.retail.collecting.CollectionProblemPresenter
import ru.dalvoza.presentation.problem.retail.issuingorder.IssuingProblemPresenter
import ru.dalvoza.presentation.problem.retail.packagingdelivery.ProductProblemDetailsPresenter
import ru.dalvoza.presentation.problem.retail.packagingdelivery.ProductProblemSelectReasonPresenter
import ru.dalvoza.presentation.problem.retail.returns.ReturnsDetailsProblemPresenter
import ru.dalvoza.presentation.problem.retail.returns.ReturnsSelectReasonProblemPresenter
import ru.dalvoza.presentation.problem.retail.unpack.ShippingUnpackDetailsProblemPresenter
import ru.dalvoza.presentation.problem.retail.unpack.ShippingUnpackSelectReasonProblemPresenter
import ru.pridano.customer.R
import app.base.NoOpPresenter

/**
 * The base class only ever holds NoOpPresenter; the presenter that drives the screen is built per
 * PresenterType in onViewCreated and wired to viewComponent instead.
 */
class ProblemFragment : TitledFragment<NoOpPresenter>(R.layout.fragment_problem) {

    /**
     * Returns false; the presenters here are pulled by hand from PresentationComponentHolder in
     * onViewCreated.
     */
    override val needsInjection: Boolean
        get() = false

    /**
     * Unparcels the arguments again on every access. requireArguments fails if the fragment has no
     * arguments, and a bundle without a "params" entry makes this throw RuntimeException.
     */
    val params: InputScreenParams
        get() {
            @Suppress("USELESS_CAST")
            val params = requireArguments().getParcelable<InputScreenParams>("params")
                    as InputScreenParams?
                ?: throw RuntimeException("Screen params required!")
            return params
        }

    /**
     * Assigned only inside the presenterBinder.bind block in onViewCreated, so reading it before
     * the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var viewComponent: ProblemViewComponentImpl
    /**
     * Holds the wiring made in onViewCreated; onDestroyView calls unbind so the presenter and view
     * component are released with the view.
     */
    val presenterBinder = ComponentBinder()
    /**
     * Non-null only when the chosen presenter implements the state provider; otherwise
     * onSaveInstanceState writes nothing for the presenter.
     */
    var presenterHolder: PresenterHolder? = null
    /**
     * Started in onViewCreated and stopped in onDestroyView, so its lifetime matches the view, not
     * the fragment.
     */
    lateinit var keyboardListener: KeyboardVisibilityMonitor

    /**
     * Guards the cancel callback in onDestroy so the target fragment is told at most once.
     */
    var resultSent = false

    /**
     * Keeps the order of paths, one PhotoItem per path; an empty list yields an empty list.
     */
    fun toPhotoItems(paths: List<String>): List<PhotoItem> =
        paths.map { PhotoItem.Factory.create(it) }

    /**
     * Makes the layout's toolbar the support action bar; nothing happens if the host is not an
     * AppCompatActivity.
     */
    override fun updateActionBar() {
        val toolbar = view?.findViewById<Toolbar>(R.id.tActionBar)
        val activity = activity as? AppCompatActivity

        if (activity != null) {
            activity.setSupportActionBar(toolbar)
            activity.supportActionBar?.apply {
                // When both titleRes and title are set, the string title wins because it is
                // applied second.
                params.titleRes?.let { setTitle(it) }
                params.title?.let { setTitle(it) }
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)

                // The when is exhaustive over BackButton, so adding a constant forces a new icon
                // branch here.
                val icon = when (params.backButton) {
                    BackButton.CLOSE -> R.drawable.ic_close
                    BackButton.BACK -> R.drawable.ic_back
                }

                setHomeAsUpIndicator(
                    getFragmentTintedDrawable(icon, ColorSource.AttrColor(R.attr.appIconColor))
                )
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Stale dialogs only exist when the fragment is recreated, so a fresh start returns early.
        if (savedInstanceState == null) return
        // Close photo dialogs left over from the previous instance.
        (parentFragmentManager.findFragmentByTag("photo_view") as? DialogFragment)?.dismiss()
        (parentFragmentManager.findFragmentByTag("choose_photo_source") as? DialogFragment)
            ?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, is handed to the view component, which decides
        // whether it is one of its own.
        viewComponent.activityResultHandler.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        // Set before super.onAttach so the base class already has a presenter when its own attach
        // logic runs.
        presenter = NoOpPresenter
        super.onAttach(context)
    }

    override fun onDestroy() {
        // Tells the target fragment once that this screen was closed without a result.
        if (!resultSent) {
            resultSent = true
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Teardown order: stop listening for keyboard changes, drop the presenter wiring, then
        // hide the keyboard before the view goes away.
        keyboardListener.stop()
        presenterBinder.unbind()
        hideKeyboard()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Presenter state is written before super saves the fragment state; the call is skipped
        // when there is no holder or createStateHandler returns null.
        presenterHolder?.createStateHandler()?.applyState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        keyboardListener = KeyboardVisibilityMonitor(requireActivity(), view, null)

        keyboardListener.start()
        // Copied into a local val because params is a getter; smart casts in the when below need a
        // stable value, and the bundle is not re-read for each branch.
        val type = params.presenterType
        presenterBinder.bind {
            // The show, enabled and multiSelect flags and maxPhotos decide which parts of the form
            // the component shows and allows; the screen mode comes from the presenter type.
            val component =
                ProblemViewComponentImpl(
                    view as ViewGroup,
                    params.presenterType.showReasons,
                    params.presenterType.showDetails,
                    params.reasonsEnabled,
                    params.commentEnabled,
                    params.photosEnabled,
                    params.presenterType.screenMode,
                    params.multiSelect,
                    params.confirmEnabled,
                    params.maxPhotos,
                    ProblemFragmentOnViewCreatedClosure1x1(this@ProblemFragment),
                    ProblemFragmentOnViewCreatedClosure1x2(this@ProblemFragment),
                    params.inputConfig
                )

            viewComponent = component.apply {
                // The fragment and view callbacks are attached after construction, and before
                // connect wires the component to a presenter.
                fragmentAction = ProblemFragmentOnViewCreatedClosure1x3(this@ProblemFragment)
                viewAction = ProblemFragmentOnViewCreatedClosure1x4(this@ProblemFragment, view)
            }

            // An exhaustive when used as an expression, so every PresenterType must yield a
            // presenter here.
            val presenter: Presenter<*, *> = when (type) {
                is PresenterType.Collection -> {
                    // Maps the params action onto the presenter's own TaskType enum, one to one.
                    val taskType = when (type.action) {
                        TaskTypeAction.COLLECT -> CollectionProblemPresenter.TaskType.COLLECT
                        TaskTypeAction.UNCOLLECT -> CollectionProblemPresenter.TaskType.UNCOLLECT
                    }
                    val problemComponent = PresentationComponentHolder.get().problemComponent()
                    val schedulers = problemComponent.presentationComponent.appComponent.schedulers()
                    // Dagger's check throws NullPointerException if the component handed back
                    // null, so a missing binding fails here instead of inside the presenter.
                    Preconditions.checkNotNullFromComponent(schedulers)
                    val taskDataSource =
                        problemComponent.presentationComponent.dataComponent.taskDataSource()
                    Preconditions.checkNotNullFromComponent(taskDataSource)
                    CollectionProblemPresenter(schedulers, TaskProblemInteractor(taskDataSource))
                        .also { presenter -> presenter.taskType = taskType }
                }

                is PresenterType.Returns.Details -> {
                    PresentationComponentHolder.get().problemComponent()
                    ReturnsDetailsProblemPresenter().also { presenter ->
                        if (savedInstanceState == null) {
                            val problem = type.problem
                            val reason = problem.reason
                            val photos = problem.photos
                            val comment = problem.comment
                            val photoItems = toPhotoItems(photos)
                            val problemType = type.problem.type
                            presenter.repository = reason
                            presenter.photos = photoItems
                            presenter.comment = comment
                            // Only a CANCELED return makes both the comment and the photos
                            // mandatory. Every other type leaves both optional.
                            presenter.commentRequired = problemType == ReturnProblemType.CANCELED
                            presenter.photosRequired = problemType == ReturnProblemType.CANCELED
                        }
                    }
                }

                is PresenterType.Returns.SelectReason -> {
                    // The factory instance is cast to the concrete type, so a different binding
                    // throws ClassCastException here.
                    val problemComponent = PresentationComponentHolder.get().problemComponent()
                    (problemComponent.returnsSelectReasonFactory.instance
                            as ReturnsSelectReasonProblemPresenter.Factory)
                        .create(type.problemType)
                        .also { presenter ->
                            if (savedInstanceState == null) {
                                val problem = type.problem
                                // Pre-selects the problem's current reason: no reason gives an
                                // empty list, a reason gives a one-element list with its id.
                                val selectedReasonIds = listOfNotNull(problem.reason?.id)
                                val usedReasonIds = type.usedReasonIds
                                presenter.returnProblem = problem
                                presenter.setReasons(emptyList())
                                presenter.selectedReasonIds = selectedReasonIds
                                // Reasons already used elsewhere come from the params.
                                presenter.usedReasonIds = usedReasonIds
                            }
                        }
                }

                is PresenterType.ShippingUnpack.Details -> {
                    PresentationComponentHolder.get().problemComponent()
                    ShippingUnpackDetailsProblemPresenter().also { presenter ->
                        if (savedInstanceState == null) {
                            val problem = type.problem
                            val reason = problem.reason
                            val photos = problem.images
                            val comment = problem.comment
                            val photoItems = toPhotoItems(photos)
                            val cancelReason = type.problem.reason
                            presenter.cancelReason = reason
                            presenter.photos = photoItems
                            presenter.comment = comment
                            // The chosen cancel reason decides what is mandatory; a null reason
                            // makes comment and photos optional.
                            presenter.commentRequired = cancelReason?.isCommentRequired ?: false
                            presenter.photosRequired = cancelReason?.isImageRequired ?: false
                        }
                    }
                }

                is PresenterType.ShippingUnpack.SelectReason -> {
                    val problemComponent = PresentationComponentHolder.get().problemComponent()
                    (problemComponent.shippingUnpackSelectReasonFactory.instance
                            as ShippingUnpackSelectReasonProblemPresenter.PresenterFactory)
                        .create()
                        .also { presenter ->
                            if (savedInstanceState == null) {
                                val problem = type.problem
                                // Same pre-selection as the returns case: zero or one reason id.
                                val selectedReasonIds = listOfNotNull(problem.reason?.id)
                                val usedReasonIds = type.usedReasonIds
                                presenter.returnProblem = problem
                                presenter.updateReasons(emptyList())
                                presenter.selectedReasonIds = selectedReasonIds
                                presenter.usedReasonIds = usedReasonIds
                            }
                        }
                }

                is PresenterType.CustomerReturns -> {
                    val schedulers = PresentationComponentHolder.get().problemComponent()
                        .presentationComponent.appComponent.schedulers()
                    Preconditions.checkNotNullFromComponent(schedulers)
                    CustomerReturnsPresenter(schedulers)
                        .also { presenter -> presenter.reclamationReasons = type.items }
                }

                is PresenterType.Issuing -> {
                    val presentationComponent =
                        PresentationComponentHolder.get().problemComponent().presentationComponent
                    val schedulers = presentationComponent.appComponent.schedulers()
                    Preconditions.checkNotNullFromComponent(schedulers)
                    val taskDataSource = presentationComponent.dataComponent.taskDataSource()
                    Preconditions.checkNotNullFromComponent(taskDataSource)
                    IssuingProblemPresenter(schedulers, IssuingProblemInteractor(taskDataSource))
                        .also { presenter -> presenter.problemType = type.problemType }
                }

                is PresenterType.CancelProduct -> {
                    val presentationComponent =
                        PresentationComponentHolder.get().problemComponent().presentationComponent
                    val schedulers = presentationComponent.appComponent.schedulers()
                    Preconditions.checkNotNullFromComponent(schedulers)
                    val deliveryDataSource = presentationComponent.dataComponent.deliveryDataSource()
                    Preconditions.checkNotNullFromComponent(deliveryDataSource)
                    CancelProductProblemPresenter(schedulers, DeliveryListUseCase(deliveryDataSource))
                        .also { presenter ->
                            val problem = type.problem
                            // Seeding needs both a fresh start and an existing problem; a null
                            // problem leaves the form empty for a new report.
                            if (savedInstanceState == null && problem != null) {
                                // The single stored reason becomes a one-element selection.
                                val reasons = listOf(problem.reason)
                                val comment = problem.comment
                                val photoItems = problem.photos.map { PhotoItem.Factory.create(it) }
                                presenter.selectedReasons = reasons
                                presenter.comment = comment
                                presenter.photos = photoItems
                            }
                        }
                }

                is PresenterType.ProductProblem.SelectReason -> {
                    val problemComponent = PresentationComponentHolder.get().problemComponent()
                    val schedulers = problemComponent.presentationComponent.appComponent.schedulers()
                    Preconditions.checkNotNullFromComponent(schedulers)
                    val taskDataSource =
                        problemComponent.presentationComponent.dataComponent.taskDataSource()
                    Preconditions.checkNotNullFromComponent(taskDataSource)
                    // This presenter gets no seeding from params; it starts from its own defaults.
                    ProductProblemSelectReasonPresenter(
                        schedulers,
                        TaskProblemInteractor(taskDataSource)
                    )
                }

                is PresenterType.ProductProblem.Details -> {
                    PresentationComponentHolder.get().problemComponent()
                    ProductProblemDetailsPresenter().also { presenter ->
                        if (savedInstanceState == null) {
                            val problem = type.problem
                            // The problem's one reason is wrapped in a one-element list.
                            val reasons = listOf(problem.reason)
                            val comment = problem.comment
                            val photoItems = toPhotoItems(problem.photos)
                            presenter.reasons = reasons
                            presenter.comment = comment
                            presenter.photos = photoItems
                        }
                    }
                }
            }

            // Restoring runs after seeding. On a fresh start restoreState gets a null bundle, and
            // on recreation it fills the fields the seeding skipped.
            if (presenter is PresenterHolder) {
                presenterHolder = presenter
                presenter.createStateHandler()?.restoreState(savedInstanceState)
            }
            // At runtime only the raw BasePresenter2 type is checked by this cast; the
            // ProblemEvent and ViewState type arguments are not verified.
            @Suppress("UNCHECKED_CAST")
            viewComponent.connect(presenter as BasePresenter2<ProblemEvent, ViewState>)
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
