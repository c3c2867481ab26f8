/*
 * Draws a row of single-digit slots for a code of fixed length and collects the digits in one
 * hidden EditText laid over the row. Setting codeLength rebuilds all child views. Each slot gets a
 * digit label, an underline chained horizontally with the others, and a small oval shown while the
 * slot is empty. A CodeTextWatcher copies each typed character into its slot and marks the next
 * slot to fill with a thicker accent underline. A transparent view added last covers everything,
 * so a tap only focuses the hidden field and opens the keyboard.
 */
package ru.dalvoza.design

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import ru.dalvoza.presentation.base.extension.dp
import ru.pridano.customer.R
import widget.CodeEditText

class CodeInputView : ConstraintLayout {

    /**
     * Number of slots, read in the constructor with a default of 4. The setter rebuilds only when
     * the value changes, so assigning the current value does nothing.
     */
    var codeLength: Int = 0
        set(value) {
            val needSetup = value != field
            field = value
            if (needSetup) {
                // Приходится удалить всё и пересоздать заново
                removeAllViewsInLayout()
                // The hidden field is created once and re-added on later rebuilds, so its text
                // watcher is attached only once.
                if (!::etCode.isInitialized) {
                    etCode = CodeEditText(context, null).also { etCode ->
                        etCode.id = ViewCompat.generateViewId()
                        etCode.background = null
                        etCode.inputType = InputType.TYPE_CLASS_PHONE
                        etCode.setTextColor(
                            TypedValue().also { context.theme.resolveAttribute(R.attr.appTransparentColor, it, true) }.data
                        ) // Скрываем вводимый текст
                        etCode.isCursorVisible = false // Скрываем курсор
                        etCode.addTextChangedListener(textWatcher)
                    }
                }
                // Added first, so every later child is drawn above it. The zero sizes below make
                // it match its constraints, which setupEditTextWithHolders sets.
                addView(etCode)
                etCode.layoutParams.width = 0 // MATCH_CONSTRAINT
                etCode.layoutParams.height = 0 // MATCH_CONSTRAINT
                val counterViews = mutableListOf<CounterViews>()
                // Pixel sizes shared by all slots. Each slot is 30dp wide with 16dp between slots,
                // so four slots span 4*30 + 3*16 = 168dp.
                val paddingBottom = 4.dp()
                val tvTextSizeWidth = 30.dp()
                val tvTextSizeHeight = 32.dp()
                val underlineWidth = 16.dp()
                val evEmptyHeight = 8.dp()
                for (c in 0 until codeLength) {
                    // The underline fixes the slot's width. Its height is left to the watcher,
                    // which runs when setupEditTextWithHolders clears the text.
                    val vUnderline = View(context).also { vUnderline ->
                        addView(vUnderline)
                        vUnderline.id = ViewCompat.generateViewId()
                        vUnderline.layoutParams.width = tvTextSizeWidth
                    }
                    val tvNumber = AppCompatTextView(context, null).also { tvNumber ->
                        addView(tvNumber)
                        tvNumber.id = ViewCompat.generateViewId()
                        tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                        tvNumber.typeface = Typeface.SANS_SERIF
                        tvNumber.setTextColor(
                            TypedValue().also { context.theme.resolveAttribute(R.attr.appPrimaryTextColor, it, true) }.data
                        )
                        tvNumber.gravity = Gravity.CENTER_VERTICAL
                        (tvNumber.layoutParams as ConstraintLayout.LayoutParams).also { pTvNumber ->
                            pTvNumber.topToTop = LayoutParams.PARENT_ID
                            pTvNumber.startToStart = vUnderline.id
                            pTvNumber.endToEnd = vUnderline.id
                            pTvNumber.height = tvTextSizeHeight
                        }
                    }
                    val prevHolder = counterViews.getOrNull(counterViews.lastIndex)
                    (vUnderline.layoutParams as ConstraintLayout.LayoutParams).also { pVUnderline ->
                        // Если предыдущий холдер отсутствует (индекс равен -1), то к нему можно не привязываться.
                        // Иначе связываем underline с предыдущим с отступом
                        if (prevHolder == null) {
                            pVUnderline.startToStart = LayoutParams.PARENT_ID
                        } else {
                            pVUnderline.startToEnd = prevHolder.vUnderline.id
                            pVUnderline.marginStart = underlineWidth
                            // Также привязываем конец предыдущего underline к текущему, образуя цепочку
                            (prevHolder.vUnderline.layoutParams as ConstraintLayout.LayoutParams).also { pPrevVUnderline ->
                                pPrevVUnderline.endToStart = vUnderline.id
                            }
                        }
                        // Ending the chain at the parent, with the packed style, keeps the slots
                        // grouped and centered in the view.
                        if (c == codeLength - 1) {
                            pVUnderline.endToEnd = LayoutParams.PARENT_ID
                        }
                        pVUnderline.topToBottom = tvNumber.id
                        pVUnderline.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                        pVUnderline.topMargin = paddingBottom
                    }
                    // An 8dp oval centered on the label marks an empty slot. It is tinted with
                    // inactiveColorResId, so that value must be set before the rebuild.
                    val vEmptyCode = View(context).also { vEmptyCode ->
                        addView(vEmptyCode)
                        vEmptyCode.id = ViewCompat.generateViewId()
                        val bg = ContextCompat.getDrawable(vEmptyCode.context, R.drawable.grey_oval)!!
                        DrawableCompat.setTint(bg, ContextCompat.getColor(vEmptyCode.context, inactiveColorResId))
                        vEmptyCode.background = bg
                        (vEmptyCode.layoutParams as ConstraintLayout.LayoutParams).also { pVEmptyCode ->
                            pVEmptyCode.width = evEmptyHeight
                            pVEmptyCode.height = evEmptyHeight
                            pVEmptyCode.startToStart = tvNumber.id
                            pVEmptyCode.topToTop = tvNumber.id
                            pVEmptyCode.bottomToBottom = tvNumber.id
                            pVEmptyCode.endToEnd = tvNumber.id
                        }
                    }
                    counterViews += CounterViews(tvNumber, vUnderline, vEmptyCode)
                }
                // Runs only after all slots exist. It places the hidden field over them, caps its
                // length and clears it, which refreshes every slot through the watcher.
                setupEditTextWithHolders(counterViews)
                // Поверх всего добавляем прозрачную вью, по которой будет клавиатура только показываться
                View(context).also { touchableCover ->
                    addView(touchableCover)
                    touchableCover.id = ViewCompat.generateViewId()
                    (touchableCover.layoutParams as ConstraintLayout.LayoutParams).also { pTouchableCover ->
                        pTouchableCover.width = 0 // MATCH_CONSTRAINT
                        pTouchableCover.height = 0 // MATCH_CONSTRAINT
                        pTouchableCover.startToStart = LayoutParams.PARENT_ID
                        pTouchableCover.bottomToBottom = LayoutParams.PARENT_ID
                        pTouchableCover.topToTop = LayoutParams.PARENT_ID
                        pTouchableCover.endToEnd = LayoutParams.PARENT_ID
                    }
                    // The cover takes every tap, so the hidden field never receives touches
                    // directly. Focus and the keyboard are requested here instead.
                    touchableCover.setOnClickListener {
                        etCode.requestFocus()
                        ContextCompat.getSystemService(context, InputMethodManager::class.java)
                            ?.showSoftInput(etCode, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            }
        }

    /**
     * Color resource for idle underlines and empty-slot ovals, used on each rebuild and on each
     * text change.
     */
    @ColorRes
    var inactiveColorResId: Int = 0

    /**
     * Set on the first rebuild with a nonzero length. Reading it before that throws.
     */
    lateinit var etCode: EditText
        private set

    /**
     * Maps the hidden field's text onto the slots. It updates nothing until
     * setupEditTextWithHolders hands it the holders.
     */
    inner class CodeTextWatcher : TextWatcher {

        internal var holders: List<CounterViews> = emptyList()

        override fun afterTextChanged(s: Editable) {
            val inputLength = s.length
            for (c in holders.indices) {
                val codeLength = holders.size
                val tvNumber = holders[c].tvNumber
                val vEmptyCode = holders[c].vEmpty
                // Делаем скрытие/отображение введённой цифры или пустоты
                if (c < inputLength) {
                    tvNumber.text = s[c].toString()
                    vEmptyCode.visibility = View.GONE
                } else {
                    tvNumber.text = null
                    vEmptyCode.visibility = View.VISIBLE
                }
                // Выделение активной цифры
                val isActiveIndex = c == inputLength || (c == codeLength - 1 && inputLength == codeLength)
                val vUnderline = holders[c].vUnderline
                vUnderline.layoutParams.height =
                    if (isActiveIndex) underlineFocusedHeight else underlineHeight
                @ColorRes
                val backgroundId = if (isActiveIndex) {
                    TypedValue().also { context.theme.resolveAttribute(R.attr.colorAccent, it, true) }.resourceId
                } else {
                    inactiveColorResId
                }
                vUnderline.setBackgroundResource(backgroundId)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    /**
     * Property initializers run before the secondary constructor's body, so this watcher already
     * exists when the constructor's codeLength assignment attaches it.
     */
    private val textWatcher = CodeTextWatcher()

    private val underlineHeight: Int by lazy { 1.dp() }

    private val underlineFocusedHeight: Int by lazy { 2.dp() }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Resolved before codeLength is assigned, because the rebuild that assignment triggers
        // tints the ovals with it.
        inactiveColorResId =
            TypedValue().also { context.theme.resolveAttribute(R.attr.appDisabledItemColor, it, true) }.resourceId
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CodeInputView)
        try {
            // Reads index 0 of the styleable, defaulting to 4. The field starts at 0, so any
            // nonzero result triggers the first rebuild.
            codeLength = ta.getInt(0, 4)
        } finally {
            ta.recycle()
        }
    }

    /**
     * Stretches the hidden field from the first underline's start to the last underline's end, and
     * from the first label's top to the first underline's bottom. Each elvis return stops at the
     * first missing holder, which happens when the list is empty.
     */
    private fun setupEditTextWithHolders(holders: List<CounterViews>) {
        val etCode = etCode
        (etCode.layoutParams as ConstraintLayout.LayoutParams).also { pEtConde ->
            pEtConde.startToStart = holders.firstOrNull()?.vUnderline?.id ?: return@also
            pEtConde.topToTop = holders.firstOrNull()?.tvNumber?.id ?: return@also
            pEtConde.bottomToBottom = holders.firstOrNull()?.vUnderline?.id ?: return@also
            pEtConde.endToEnd = holders.lastOrNull()?.vUnderline?.id ?: return@also
        }
        // The length filter keeps the text no longer than the slot count, so the watcher never
        // indexes past the holders.
        etCode.filters = arrayOf(InputFilter.LengthFilter(holders.size))
        textWatcher.holders = holders
        // Setting the text runs the watcher, which gives each underline its height and color.
        etCode.text = null
        // In the layout editor, a sample two-digit code shows filled, active and empty slots.
        if (etCode.isInEditMode) {
            etCode.setText("58")
        }
    }
}
