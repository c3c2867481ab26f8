/*
 * Renders a problem report form from the presenter's ViewState stream and turns the user's taps
 * into ProblemEvents on a shared relay. The constructor flags decide which parts show and whether
 * reasons are picked by checkbox or by radio button; init wires the lists, the listeners and the
 * first submit state. accept switches between the loading, error and content areas, and either
 * fills the form or hands the answers to onSubmit. The fragment must set fragmentAction and
 * viewAction and pass dialog and picker results to activityResultHandler, which sends them back as
 * events.
 */
package ru.dalvoza.presentation.problem

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observer
import ru.dalvoza.domain.task.CancelReason
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.ObservableItem
import ru.dalvoza.presentation.base.SelectionTracker
import ru.dalvoza.presentation.base.arch.ViewComponent
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.model.PhotoSet
import ru.dalvoza.presentation.photo.AddPhotoDelegate
import ru.dalvoza.presentation.photo.PhotoItem
import ru.dalvoza.presentation.photo.StatePhotoItemDelegate
import ru.pridano.customer.R
import java.util.concurrent.atomic.AtomicReference

/**
 * The view of the problem screen (fragment_problem): the reasons (one or several chosen), a
 * comment, the photos with an "add photo" tile, and the submit button. It renders the presenter's
 * [ViewState]s and emits [ProblemEvent]s; dialogs and pickers go through the fragment's actions.
 */
class ProblemViewComponentImpl(
    val view: ViewGroup,
    val showReasons: Boolean,
    val showDetails: Boolean,
    val reasonsEnabled: Boolean,
    val commentEnabled: Boolean,
    val photosEnabled: Boolean,
    val screenMode: ScreenMode,
    val multiSelect: Boolean,
    val confirmEnabled: Boolean,
    val maxPhotos: Int,
    val onPhotoPreview: (List<PhotoSet>, Int) -> Unit,
    val onSubmit: (List<CancelReason>, List<PhotoSet>, String) -> Unit,
    val inputConfig: InputConfig,
) : ViewComponent<ViewState, ProblemEvent> {

    val context: Context = view.context
    /**
     * Every event of the screen goes through this relay; it keeps nothing, so a subscriber sees
     * only the events sent after it subscribed.
     */
    val events: PublishRelay<ProblemEvent> = PublishRelay.create()

    /** The photo's camera and gallery screens, and the file of their result. */
    private val problemService by ServiceResolver

    /** Starts an activity for a result (the photo pickers); set by the fragment. */
    var fragmentAction: (Intent, Int) -> Unit = { _, _ -> }

    /** Shows a dialog with a target request code and a tag; set by the fragment. */
    var viewAction: (DialogFragment, Int, String) -> Unit = { _, _, _ -> }

    /** The chooser between gallery and camera is offered when the camera is not the only source. */
    val showSourceChooser: Boolean = screenMode != ScreenMode.CAMERA_ONLY
    /**
     * Follows the enabled value of the latest FlagToggled event, kept up to date by the
     * subscription at the end of init.
     */
    var flagged: Boolean = false

    /**
     * All views are looked up once at construction; a layout missing any of these ids makes the !!
     * throw right away.
     */
    val commentView: EditText = view.findViewById(R.id.etComment)!!
    private val reasonsView: RecyclerView = view.findViewById(R.id.rvReasons)!!
    private val photosView: RecyclerView = view.findViewById(R.id.rvPhotos)!!
    private val selectedReasonsView: TextView = view.findViewById(R.id.tvSelectedReasons)!!
    private val flagView: CheckBox = view.findViewById(R.id.cbFlag)!!
    private val submitView: Button = view.findViewById(R.id.btnSubmit)!!
    private val loadingView: ProgressBar = view.findViewById(R.id.pbLoading)!!
    private val errorView: TextView = view.findViewById(R.id.tvError)!!
    private val contentView: View = view.findViewById(R.id.vgContent)!!

    val reasonsAdapter = DelegationAdapter()
    val photosAdapter = DelegationAdapter()

    /** The chosen reasons and how a list of reasons is marked chosen, per selection mode. */
    private lateinit var selectedReasons: () -> List<CancelReason>
    /**
     * Both are set by setupReasonsRecyclerView in init, before accept can call them.
     */
    private lateinit var selectReasons: (Any) -> Unit

    /**
     * The photos last shown, without the add tile; Submitted and Done send these to onSubmit.
     */
    private var photos: List<PhotoItem> = emptyList()

    val activityResultHandler = ActivityResultHandler()

    /**
     * Setting up the lists first gives the selection lambdas their values and shows the add tile
     * before any state arrives.
     */
    init {
        setupReasonsRecyclerView()
        setupPhotosRecyclerView()
        view.findViewById<View>(R.id.tvReasonsTitle)!!.visibility = visibleIf(showReasons)
        reasonsView.visibility = visibleIf(showReasons)
        selectedReasonsView.visibility = visibleIf(showDetails)
        flagView.visibility = visibleIf(screenMode == ScreenMode.FLAG)
        commentView.visibility = visibleIf(commentEnabled)
        commentView.isEnabled = commentEnabled
        inputConfig.hint?.let { commentView.setHint(it) }
        commentView.addTextChangedListener(CommentWatcher(this))
        view.findViewById<View>(R.id.tvPhotosTitle)!!.visibility = visibleIf(photosEnabled)
        photosView.visibility = visibleIf(photosEnabled)
        flagView.setOnClickListener(ThrottledClickListener(AtomicReference(), this))
        // The presenters answer FlagToggled(true) with the screen's result (Content) and SubmitClicked with a new load:
        // the submit button sends the first, the error text (a tap retries) the second.
        submitView.setOnClickListener(ThrottledClickListener(AtomicReference(), this))
        errorView.setOnClickListener(SubmitClickListener(AtomicReference(), this))
        // With confirmation on, submit starts disabled until an Editing state has a chosen reason;
        // with it off, submit starts enabled.
        updateSubmitState(!confirmEnabled)
        events.subscribe { if (it is ProblemEvent.FlagToggled) flagged = it.enabled }
    }

    private fun visibleIf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

    /**
     * Several reasons use a SelectionTracker with checkboxes, one reason an ObservableItem with
     * radio buttons, and only the radio branch passes reasonsEnabled; either way the two lambdas
     * are bound to that selection holder.
     */
    private fun setupReasonsRecyclerView() {
        reasonsView.layoutManager = LinearLayoutManager(context)
        reasonsView.adapter = reasonsAdapter
        if (multiSelect) {
            val selectManager = SelectionTracker(reasonsAdapter)
            reasonsAdapter.delegatesManager.addDelegate(
                CancelReasonCheckboxAdapter(
                    context,
                    selectManager,
                    ProblemViewComponentImplSetupReasonsRecyclerViewCancelReasonDelegateClosure2(this, selectManager)
                )
            )
            selectedReasons = ProblemViewComponentImplSetupReasonsRecyclerViewClosure3(selectManager)
            selectReasons = ProblemViewComponentImplSetupReasonsRecyclerViewClosure4(this, selectManager)
        } else {
            val selectManager = ObservableItem(reasonsAdapter)
            reasonsAdapter.delegatesManager.addDelegate(
                CancelReasonRadioAdapter(
                    context,
                    selectManager,
                    reasonsEnabled,
                    ProblemViewComponentImplSetupReasonsRecyclerViewCancelReasonDelegateClosure(this)
                )
            )
            selectedReasons = ProblemViewComponentImplSetupReasonsRecyclerViewClosure(selectManager)
            selectReasons = ProblemViewComponentImplSetupReasonsRecyclerViewClosure2(selectManager, this)
        }
    }

    /**
     * Photos scroll sideways; the first delegate draws the add tile, the second the photos, whose
     * taps go to the preview callback.
     */
    private fun setupPhotosRecyclerView() {
        photosView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        photosView.adapter = photosAdapter
        photosAdapter.delegatesManager.addDelegate(
            AddPhotoDelegate(context, ProblemViewComponentImplSetupPhotosRecyclerViewAddPhotoDelegateClosure(this))
        )
        photosAdapter.delegatesManager.addDelegate(
            StatePhotoItemDelegate(
                context,
                0,
                Glide.with(context),
                photosEnabled,
                ProblemViewComponentImplPreviewCallbackClosure(this)
            )
        )
        // Fills the list once, so the add tile shows before any state when photos are enabled and
        // maxPhotos is above 0.
        showPhotos(emptyList())
    }

    /** The "add photo" tile stands first (the preview callback counts on it) while photos may be added. */
    private fun showPhotos(items: List<PhotoItem>) {
        photos = items
        // With maxPhotos 3, two photos give the tile plus two items, while three photos give just
        // the three and no tile; maxPhotos 0 never shows the tile.
        val canAdd = photosEnabled && items.size < maxPhotos
        photosAdapter.items = if (canAdd) listOf<Any>(AddPhotoDelegate.AddPhotoItem) + items else items
    }

    fun selectedItems(): List<CancelReason> = selectedReasons()

    fun updateSubmitState(enabled: Boolean) {
        submitView.isEnabled = enabled
    }

    /**
     * Does nothing until the fragment sets viewAction.
     */
    fun showDialog(dialog: DialogFragment, requestCode: Int, tag: String) = viewAction(dialog, requestCode, tag)

    /**
     * The source's request code (500 or 501) comes back with the picker's result, so
     * handleActivityResult can pass it to fileFrom.
     */
    fun selectPhotoSource(source: PhotoSource) {
        val intent = when (source) {
            PhotoSource.GALLERY -> problemService.galleryIntent()
            PhotoSource.CAMERA -> problemService.cameraIntent()
        }
        fragmentAction(intent, source.requestCode)
    }

    /**
     * Loading shows only the progress, Failed only the error text, and every other state the
     * content.
     */
    override fun accept(state: ViewState) {
        loadingView.visibility = visibleIf(state is ViewState.Loading)
        errorView.visibility = visibleIf(state is ViewState.Failed)
        contentView.visibility = visibleIf(state !is ViewState.Failed && state !is ViewState.Loading)
        when (state) {
            is ViewState.Content -> onSubmit(state.reasons, state.photos, state.comment)
            is ViewState.Editing -> {
                setComment(state.comment)
                reasonsAdapter.items = state.reasons
                // Only the loaded reasons whose ids are in selectedReasonIds are marked, e.g. ids
                // {2} over reasons 1, 2 and 3 marks reason 2.
                selectReasons(state.reasons.filter { it.id in state.selectedReasonIds })
                showPhotos(state.photos)
                // Submit is enabled once one reason is chosen, or at all times when confirmation
                // is off.
                updateSubmitState(state.selectedReasonIds.isNotEmpty() || !confirmEnabled)
            }
            is ViewState.Loaded -> {
                reasonsAdapter.items = state.reasons
                showPhotos(state.photos)
                // The comment stays disabled when the constructor disabled it, whatever the state
                // says.
                commentView.isEnabled = commentEnabled && state.isEditable
            }
            // The presenters' Saving(x) says whether the answers are complete enough to send.
            is ViewState.Saving -> updateSubmitState(state.isSaving)
            is ViewState.Submitted, is ViewState.Done ->
                onSubmit(selectedItems(), photos.map { it.photoSet }, commentView.text.toString())
            // These states only change the visibility set above.
            ViewState.Loading, ViewState.Empty, ViewState.Closed, is ViewState.Failed -> Unit
        }
    }

    private fun setComment(text: String) {
        // EditText.setText fires every TextWatcher and moves the cursor, so it runs only when the
        // text differs.
        if (commentView.text.toString() != text) commentView.setText(text)
    }

    override fun subscribe(observer: Observer<in ProblemEvent>) {
        events.subscribe(observer)
    }

    /**
     * Only drops the comment's focus; the relay and adapters are left as they are.
     */
    override fun onDestroy() {
        commentView.clearFocus()
    }

    /** Where a new photo comes from; the chooser's options are in this order. */
    enum class PhotoSource(val requestCode: Int) { GALLERY(500), CAMERA(501) }

    /** Takes the answers of the dialogs and pickers that this view opened. */
    inner class ActivityResultHandler {

        /**
         * The chooser's option index picks the PhotoSource by position, so 0 is gallery, 1 is
         * camera and any other index throws, while no index does nothing. A removal answer sends
         * ItemSelected with photo_position (0 when absent) only on RESULT_OK. A picker result
         * sends PhotoAdded only when it is OK and fileFrom finds a file. Other request codes are
         * ignored.
         */
        fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            when (requestCode) {
                CHOOSE_PHOTO_SOURCE_REQUEST -> AlertBottomSheetFragment.getOptionIndex(data)?.let {
                    selectPhotoSource(PhotoSource.values()[it])
                }
                REMOVE_PHOTO_REQUEST -> if (resultCode == Activity.RESULT_OK) {
                    events.accept(ProblemEvent.ItemSelected(data?.getIntExtra("photo_position", 0) ?: 0))
                }
                PhotoSource.GALLERY.requestCode, PhotoSource.CAMERA.requestCode ->
                    if (resultCode == Activity.RESULT_OK) problemService.fileFrom(data)?.let {
                        events.accept(ProblemEvent.PhotoAdded(it))
                    }
            }
        }
    }

    companion object {
        /**
         * Kept apart from the picker codes 500 and 501, so each branch of handleActivityResult has
         * its own code.
         */
        const val CHOOSE_PHOTO_SOURCE_REQUEST = 300
        const val REMOVE_PHOTO_REQUEST = 400
    }
}
