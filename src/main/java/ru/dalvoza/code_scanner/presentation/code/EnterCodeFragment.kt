/*
 * Bottom sheet where the user types a code by hand and returns it to the fragment that opened it.
 * newInstance packs the title, prefilled code, error and code type into arguments. onViewCreated
 * reads them, attaches the watchers and listeners, then fills the field, and onResume raises the
 * keyboard. submitResult sends the text to the target fragment's onActivityResult in an Intent
 * that the companion's getCode and isForCheckResult read back. onDismissCallback runs on every
 * dismissal.
 */
package ru.dalvoza.code_scanner.presentation.code

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.jvm.internal.Ref
import ru.dalvoza.auth.ui.DialogShowListener
import ru.dalvoza.code_scanner.CodeType
import ru.dalvoza.feature_code_scanner.databinding.FragmentEnterCodeBinding
import ru.dalvoza.presentation.base.extension.showKeyboard

internal class EnterCodeFragment : BottomSheetDialogFragment() {

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_ERROR = "error"
        private const val ARG_CODE = "code"
        private const val ARG_CODE_TYPE = "code_type"
        private const val ARG_CHECK_RESULT = "check_result"
        private const val EXTRA_BARCODE = "extra.BARCODE"
        const val EXTRA_FOR_CHECK_RESULT = "extra.FOR_CHECK_RESULT"

        /** The sheet under [title], prefilled with [code], showing [error] if any, with the keyboard of [codeType]. */
        fun newInstance(title: String, code: String?, error: String?, codeType: CodeType): EnterCodeFragment =
            EnterCodeFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_CODE, code)
                    putString(ARG_ERROR, error)
                    // Stored by enum name so that codeType can rebuild it with valueOf.
                    putString(ARG_CODE_TYPE, codeType.name)
                }
            }

        /** The code that the sheet handed back, or null. */
        fun getCode(data: Intent?): String? = data?.getStringExtra(EXTRA_BARCODE)

        /** Whether the code was entered in check-result mode. */
        fun isForCheckResult(data: Intent?): Boolean = data?.getBooleanExtra(EXTRA_FOR_CHECK_RESULT, false) ?: false
    }

    val views by viewBinding(FragmentEnterCodeBinding::bind)

    /**
     * Throws if the code-type argument is missing, and valueOf throws for a name that is not a
     * CodeType constant.
     */
    private val codeType by lazy {
        requireNotNull(requireArguments().getString(ARG_CODE_TYPE)?.let { CodeType.valueOf(it) })
    }

    private var textWatcher: EnterCodeClearIconWatcher? = null
    var onDismissCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because a dialog style has no effect once the dialog has been created.
        setStyle(STYLE_NORMAL, ru.pridano.customer.R.style.ThemeOverlay_Barcode_BottomSheetDialog)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        // Overrides the base setup without calling super, so the show listener is the only setup
        // done here.
        dialog.setOnShowListener(DialogShowListener(dialog, 1))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(ru.pridano.customer.R.layout.fragment_enter_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = requireArguments().getString(ARG_TITLE)
        views.tvTitle.text = title
        views.tvReady.apply {
            // Computed before the argument code is put into the field at the end of this method.
            isEnabled = isCodeValid(views.etCode.text)

            // A fresh holder for EnterCodeSubmitClick; the clear button below gets its own
            // separate holder.
            val lastClickTime = Ref.LongRef()
            setOnClickListener(EnterCodeSubmitClick(lastClickTime, this@EnterCodeFragment))
        }
        views.etCode.addTextChangedListener(EnterCodeTextWatcher(this))
        views.etCode.setOnEditorActionListener(CodeEditorActionListener(this@EnterCodeFragment, 0))
        // Both scanned code types get the phone keyboard of digits and dial symbols, while FREE
        // gets the ordinary text keyboard.
        views.etCode.inputType = when (codeType) {
            CodeType.BAR_CODE -> InputType.TYPE_CLASS_PHONE
            CodeType.QR_CODE -> InputType.TYPE_CLASS_PHONE
            CodeType.FREE -> InputType.TYPE_CLASS_TEXT
        }
        // Hidden at start.
        views.ivClear.isVisible = false
        views.ivClear.setOnClickListener(EnterCodeClearErrorClick(Ref.LongRef(), this))

        // Kept in a field so that onDestroyView can detach this watcher.
        textWatcher = EnterCodeClearIconWatcher(this)
        views.etCode.addTextChangedListener(textWatcher)

        // Set after both text watchers are attached, so the prefilled code passes through them
        // just as typed text would. A missing argument gives setText(null), which leaves the field
        // empty. The cursor is then moved to the end.
        views.etCode.setText(arguments?.getString(ARG_CODE))
        views.etCode.setSelection(views.etCode.length())

        val errorText = arguments?.getString(ARG_ERROR)
        // The error line appears only when an error was passed; otherwise it keeps the visibility
        // set in the layout.
        if (errorText != null) {
            views.tvError.text = errorText
            views.tvError.isVisible = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Posted to the field's message queue, so the keyboard is requested after the work already
        // queued on the main thread rather than inside onResume itself.
        views.etCode.post { showKeyboard(views.etCode) }
    }

    override fun onDestroyView() {
        // Detached while the binding is still valid, and the field is cleared so it does not
        // outlive the view.
        textWatcher?.let {
            views.etCode.removeTextChangedListener(it)
        }
        textWatcher = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the cancel in submitResult.
        onDismissCallback?.invoke()
    }

    fun submitResult() {
        // Any shown error is hidden before the result goes out.
        views.tvError.isVisible = false
        // getBoolean returns false when the key is absent from the arguments.
        val forCheckResult = arguments?.getBoolean(ARG_CHECK_RESULT) ?: false
        // Check-result mode reports the text with the flag set and leaves the sheet open. The
        // other mode reports only when the target has a context, and then cancels the dialog.
        if (forCheckResult) {
            targetFragment?.onActivityResult(
                targetRequestCode,
                Activity.RESULT_OK,
                Intent()
                    .putExtra(EXTRA_BARCODE, views.etCode.text.toString())
                    .putExtra(EXTRA_FOR_CHECK_RESULT, true)
            )
        } else {
            targetFragment?.let { target ->
                target.context?.let {
                    target.onActivityResult(
                        targetRequestCode,
                        Activity.RESULT_OK,
                        Intent().putExtra(EXTRA_BARCODE, views.etCode.text.toString())
                    )
                }
            }
            dialog?.cancel()
        }
    }

    /**
     * Every code type uses the same rule: the text must contain at least one non-whitespace
     * character. For example, "  " fails and " 7 " passes.
     */
    fun isCodeValid(code: CharSequence): Boolean {
        return when (codeType) {
            CodeType.BAR_CODE -> !code.isNullOrBlank()
            CodeType.QR_CODE -> !code.isNullOrBlank()
            CodeType.FREE -> !code.isNullOrBlank()
        }
    }
}
