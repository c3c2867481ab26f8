/*
 * A bottom sheet alert built entirely from its arguments. The companion's with* and set* helpers
 * write every setting into the fragment's arguments Bundle, and onViewCreated reads them once to
 * fill the item list, the button texts and the styles, so the helpers must run before the view is
 * created. The list mixes a title, a message, tappable options and checkable SelectionItem rows,
 * each drawn by its own delegate. Button and backdrop taps go to listener objects and an option
 * tap goes to deliverOption; both result paths pack an Intent that
 * AlertBottomSheetFragmentEmitResultClosure emits.
 */
package ru.dalvoza.presentation.design.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.AlertBottomSheetBinding
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.SelectionTracker
import ru.pridano.customer.R
import kotlin.jvm.internal.Ref

/**
 * An alert shown as a bottom sheet: a title and a message, an OK and (unless single-button) a
 * cancel action. The pressed action is handed back as [ControlResult] under [EXTRA_RESULT]: to the
 * listener of the "result_key" argument, the target fragment, or a [ResultCallback] activity.
 */
open class AlertBottomSheetFragment : AppCompatDialogFragment() {

    var resultEmitted = false

    /**
     * False when there are no arguments or asDraggable was never called.
     */
    val dismissOnSlide: Boolean
        get() = arguments?.getBoolean(ARG_DISMISS_ON_SLIDE) ?: false

    /**
     * Null until onViewCreated fetches it from the sheet view.
     */
    var bottomSheetBehavior: AlertBottomSheetBehaviour<*>? = null

    /**
     * Declared before selectionTracker because property initialisers run in order and the tracker
     * is built on this adapter.
     */
    private val adapter = DelegationAdapter()

    /** The checked rows of a selection alert ([withItems]), handed back with OK. */
    val selectionTracker = SelectionTracker(adapter)

    /**
     * NONE skips locking, so the binding must only be touched on the main thread and only after
     * the view exists.
     */
    private val binding: AlertBottomSheetBinding by lazy(LazyThreadSafetyMode.NONE) {
        AlertBottomSheetFragmentSpecialInlinedViewBindingFragmentDefaultClosure().invoke(this)
    }

    /** A subclass's own content, shown in the sheet above its buttons (in place of the item list). */
    open val layoutRes: Int? = null

    /**
     * A subclass's layout is inflated straight into vgContainer (attachToRoot true) and so becomes
     * part of the returned sheet.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.alert_bottom_sheet, container, false).also { sheet ->
            layoutRes?.let { inflater.inflate(it, sheet.findViewById<ViewGroup>(R.id.vgContainer), true) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments every read below gives null or false, which leaves only the layout's
        // buttons.
        val arguments = arguments ?: Bundle()
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvItems)!!
        adapter.delegatesManager.addDelegate(AlertTitleDelegate(view.context))
        adapter.delegatesManager.addDelegate(AlertMessageDelegate(view.context))
        // An option tap emits its index and closes the alert.
        adapter.delegatesManager.addDelegate(AlertOptionDelegate { deliverOption(it) })
        adapter.delegatesManager.addDelegate(SelectionAdapter(view.context, selectionTracker, false) {})
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = adapter
        // Rows come in this order: title, message, options with their indexes, then selection
        // rows; a missing title or message is skipped. Example: a title and the options [Yes, No]
        // give [title, option 0, option 1].
        adapter.items = listOfNotNull(
            arguments.getString(ARG_TITLE)?.let { AlertTitleDelegate.AlertTitleItem(it) },
            arguments.getString(ARG_MESSAGE)?.let { AlertMessageDelegate.MessageItem(it) },
        ) + arguments.getStringArrayList(ARG_OPTIONS).orEmpty().mapIndexed { index, text -> AlertOptionDelegate.OptionItem(index, text) } +
            selectionItems(arguments)
        // Button texts change only when given; otherwise the layout's own texts stay.
        arguments.getString(ARG_POSITIVE_TEXT)?.let { binding.tvOk.text = it }
        arguments.getString(ARG_NEGATIVE_TEXT)?.let { binding.tvCancel.text = it }
        // Hiding cancel here is what cancelVisible reports later.
        if (arguments.getBoolean(ARG_SINGLE_BUTTON)) {
            binding.tvCancel.visibility = View.GONE
        }
        if (arguments.getBoolean(ARG_WARNING_STYLE)) {
            binding.tvOk.setTextColor(androidx.core.content.ContextCompat.getColor(view.context, R.color.alert_warning))
        }
        // All three click listeners get this one LongRef instance, so they read and write a shared
        // value.
        val lastClickTime = Ref.LongRef()
        binding.tvOk.setOnClickListener(OkClickListener(lastClickTime, this))
        binding.tvCancel.setOnClickListener(CancelClickListener(lastClickTime, this))
        view.findViewById<View>(R.id.vBlock)!!.setOnClickListener(DismissClickListener(lastClickTime, this))

        // BottomSheetBehavior.from throws when vgSheet has no behaviour inside a
        // CoordinatorLayout, and the cast throws unless the layout declares an
        // AlertBottomSheetBehaviour.
        val behaviour = BottomSheetBehavior.from(binding.vgSheet) as AlertBottomSheetBehaviour<*>
        bottomSheetBehavior = behaviour
        behaviour.addBottomSheetCallback(AlertBottomSheetCallback(this, behaviour))
        // Registered on the root view's tree observer, with the buttons' parent and the list
        // passed in.
        view.viewTreeObserver.addOnPreDrawListener(
            BottomSheetPreDrawListener(view, binding.tvOk.parent as View, this, recyclerView)
        )
        // dialog is null when the fragment is not shown as a dialog, and in that case no key
        // listener is set.
        dialog?.setOnKeyListener(BackKeyListener(this))
    }

    override fun onStart() {
        super.onStart()
        // By onStart the dialog's window exists; making it full size and transparent leaves the
        // layout to draw the sheet and its backdrop.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Reads the binding, so it is valid only once the view exists.
     */
    fun cancelVisible(): Boolean = binding.tvCancel.visibility == View.VISIBLE

    /** Hands the pressed action back once. */
    fun deliverResult(controlResult: ControlResult) {
        // The result is stored by its constant's name, which getControlResult parses back.
        val data = Intent().putExtra(EXTRA_RESULT, controlResult.name)
        // An alert built with withItems attaches the checked items whether OK or cancel was
        // pressed.
        if (arguments?.containsKey(ARG_ITEMS) == true) {
            data.putParcelableArrayListExtra(SELECTION_ITEMS_RESULT, ArrayList(selectionTracker.selectedItems))
        }
        // Only OK maps to RESULT_OK, and every other result is RESULT_CANCELED; unlike
        // deliverOption, this path does not dismiss the alert.
        val resultCode = if (controlResult == ControlResult.OK) Activity.RESULT_OK else Activity.RESULT_CANCELED
        AlertBottomSheetFragmentEmitResultClosure(this, data, resultCode).invoke()
    }

    /**
     * Hands the chosen option's index back (under [EXTRA_OPTION_INDEX], with RESULT_OK) and closes the
     * alert. It names no control result: readers such as the add-to-list sheet take an OK control
     * result for the alert's own button (there: create a list).
     */
    fun deliverOption(index: Int) {
        AlertBottomSheetFragmentEmitResultClosure(
            this,
            Intent().putExtra(EXTRA_OPTION_INDEX, index),
            Activity.RESULT_OK,
        ).invoke()
        // The result is emitted before the alert is dismissed.
        closeDialog()
    }

    /** The rows of a selection alert, the ones given as selected checked (matched by id). */
    private fun selectionItems(arguments: Bundle): List<SelectionItem<*>> {
        // A missing list reads as empty, so a plain alert gets no selection rows.
        @Suppress("DEPRECATION")
        val items = arguments.getParcelableArrayList<SelectionItem<*>>(ARG_ITEMS).orEmpty()
        @Suppress("DEPRECATION")
        val selectedIds = arguments.getParcelableArrayList<SelectionItem<*>>(ARG_SELECTED_ITEMS).orEmpty().map { it.id }
        // The tracker lives as long as the fragment object, so seeding it only when empty keeps
        // the user's checks when the view is rebuilt. Example: items a, b and c with b selected
        // start with only b checked.
        if (selectionTracker.selectedItems.isEmpty()) {
            items.filter { it.id in selectedIds }.forEach { selectionTracker.selectedItems.add(it) }
        }
        return items
    }

    fun closeDialog() {
        // Unlike dismiss, this does not throw when the host's state has already been saved.
        dismissAllowingStateLoss()
    }

    /**
     * The constant names travel as strings; valueOf in getControlResult throws
     * IllegalArgumentException for a name that matches no constant, so renaming a constant breaks
     * reading any result written under the old name.
     */
    enum class ControlResult {
        OK,
        CANCEL,
    }

    /** An activity that takes the alert's answer when the alert has no target fragment. */
    interface ResultCallback {
        fun onResult(requestCode: Int, data: Intent?)
    }

    /** A choice offered in the alert, handed back under [SELECTION_ITEMS_RESULT]. */
    class SelectionItem<T>(
        val name: String,
        val id: String,
        val value: T,
        val icon: Int? = null,
        val count: String? = null,
        val checkboxVisible: Boolean = true,
    ) : Parcelable {

        /** The text of the item's row (SelectionAdapter). */
        val title: String get() = name

        /**
         * No file descriptors are written.
         */
        override fun describeContents(): Int = 0

        /**
         * The field order here must match the read order in createFromParcel. writeValue handles a
         * null icon and any value type that Parcel supports, and throws for others.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(id)
            dest.writeValue(value)
            dest.writeValue(icon)
            dest.writeString(count)
            dest.writeInt(if (checkboxVisible) 1 else 0)
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
         * needs; the generic type is not kept, so items come back as SelectionItem<Any?>.
         */
        companion object CREATOR : Parcelable.Creator<SelectionItem<Any?>> {
            /**
             * name and id are always written non-null, which the !! reads rely on.
             */
            override fun createFromParcel(source: Parcel): SelectionItem<Any?> =
                SelectionItem(
                    source.readString()!!, source.readString()!!, source.readValue(SelectionItem::class.java.classLoader),
                    source.readValue(Int::class.java.classLoader) as Int?, source.readString(), source.readInt() != 0,
                )

            override fun newArray(size: Int): Array<SelectionItem<Any?>?> = arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Intent extra keys of the results; readers get at them through getControlResult,
         * getOptionIndex and the selection list key.
         */
        const val EXTRA_RESULT = "ru.dalvoza.presentation.extra.EXTRA_RESULT"
        const val SELECTION_ITEMS_RESULT = "ru.dalvoza.presentation.extra.SELECTION_ITEMS_RESULT"
        /**
         * Argument keys; only the companion's setters write them, and onViewCreated,
         * dismissOnSlide and deliverResult read them.
         */
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_POSITIVE_TEXT = "positive_text"
        private const val ARG_NEGATIVE_TEXT = "negative_text"
        private const val ARG_SINGLE_BUTTON = "single_button"
        private const val ARG_WARNING_STYLE = "warning_style"
        private const val ARG_DISMISS_ON_SLIDE = "dismiss_on_slide"
        private const val ARG_OPTIONS = "options"
        /**
         * When this key is present, deliverResult also attaches the checked items.
         */
        private const val ARG_ITEMS = "selection_items"
        private const val ARG_SELECTED_ITEMS = "selected_items"
        /**
         * getOptionIndex checks that this extra exists before reading it, so a missing index comes
         * back as null rather than the read default 0, which is the first option's index.
         */
        const val EXTRA_OPTION_INDEX = "ru.dalvoza.presentation.extra.OPTION_INDEX"

        /**
         * These member extensions of the companion return the fragment for chaining, as in
         * AlertBottomSheetFragment().withTitle(t).withMessage(m); outside the companion they need
         * it in scope, for example through with(AlertBottomSheetFragment).
         */
        fun AlertBottomSheetFragment.withTitle(title: String) = apply { setTitle(this, title) }

        fun AlertBottomSheetFragment.withMessage(message: String) = apply { setMessage(this, message) }

        fun AlertBottomSheetFragment.withPositiveText(text: String) = apply { setPositiveButtonText(this, text) }

        fun AlertBottomSheetFragment.withNegativeText(text: String) = apply { setNegativeButtonText(this, text) }

        /** The alert closes when it is slid down. */
        /** The confirming button in the warning colour (a destructive action such as cancelling an order). */
        fun AlertBottomSheetFragment.withWarningStyle() = apply { putArgument { putBoolean(ARG_WARNING_STYLE, true) } }

        /**
         * Sets the flag that dismissOnSlide reads.
         */
        fun AlertBottomSheetFragment.asDraggable() = apply { putArgument { putBoolean(ARG_DISMISS_ON_SLIDE, true) } }

        /** Extras handed back with the result. */
        fun AlertBottomSheetFragment.withData(put: Bundle.() -> Unit) =
            apply { putArgument { putBundle("data", (getBundle("data") ?: Bundle()).apply(put)) } }

        /**
         * Checkable rows ([selected] checked at first); OK hands the checked ones back under
         * [SELECTION_ITEMS_RESULT].
         */
        fun <T> AlertBottomSheetFragment.withItems(items: List<SelectionItem<T>>, selected: List<SelectionItem<T>>) = apply {
            // Both lists are copied into ArrayLists, the type putParcelableArrayList takes;
            // because SelectionItem is Parcelable, they are kept with the arguments.
            putArgument {
                putParcelableArrayList(ARG_ITEMS, ArrayList(items))
                putParcelableArrayList(ARG_SELECTED_ITEMS, ArrayList(selected))
            }
        }

        /** Options shown as rows; a tap hands back its index (getOptionIndex). */
        fun AlertBottomSheetFragment.withOptions(options: List<String>, singleButton: Boolean) = apply {
            // The options are copied, so later changes to the caller's list do not reach the
            // alert.
            putArgument { putStringArrayList(ARG_OPTIONS, ArrayList(options)) }
            if (singleButton) setSingleButton(this)
        }

        /**
         * Creates and attaches an empty Bundle when the fragment has none, and returns the Bundle
         * that is attached.
         */
        fun AlertBottomSheetFragment.argumentsBundle(): Bundle = arguments ?: Bundle().also { arguments = it }

        /** The index of the option that the alert's result names, or null when none was chosen. */
        @JvmStatic
        fun getOptionIndex(data: Intent?): Int? =
            data?.takeIf { it.hasExtra(EXTRA_OPTION_INDEX) }?.getIntExtra(EXTRA_OPTION_INDEX, 0)

        private fun AlertBottomSheetFragment.putArgument(put: Bundle.() -> Unit) {
            // Each setter reuses the existing Bundle, so settings accumulate and a repeated key
            // keeps the last value.
            arguments = (arguments ?: Bundle()).apply(put)
        }

        @JvmStatic
        fun setTitle(fragment: AlertBottomSheetFragment, title: String) = fragment.putArgument { putString(ARG_TITLE, title) }

        @JvmStatic
        fun setMessage(fragment: AlertBottomSheetFragment, message: String) = fragment.putArgument { putString(ARG_MESSAGE, message) }

        @JvmStatic
        fun setPositiveButtonText(fragment: AlertBottomSheetFragment, text: String) =
            fragment.putArgument { putString(ARG_POSITIVE_TEXT, text) }

        @JvmStatic
        fun setNegativeButtonText(fragment: AlertBottomSheetFragment, text: String) =
            fragment.putArgument { putString(ARG_NEGATIVE_TEXT, text) }

        /** Only the OK action is shown. */
        @JvmStatic
        fun setSingleButton(fragment: AlertBottomSheetFragment) = fragment.putArgument { putBoolean(ARG_SINGLE_BUTTON, true) }

        /** The action that the alert's result names, or null when the data holds none. */
        @JvmStatic
        fun getControlResult(data: Intent?): ControlResult? =
            data?.getStringExtra(EXTRA_RESULT)?.let { ControlResult.valueOf(it) }
    }
}
