package widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The hidden text field of a code entry (CodeInputView): it takes the typed code while the cells
 * beside it show the characters.
 */
class CodeEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
