package binding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.google.android.material.textfield.TextInputLayout

/** The views of layout/view_input_field_view that an InputFieldView uses. */
class InputFieldBinding(
    val root: View,
    val etValue: EditText,
    val ivClear: ImageView,
    val til: TextInputLayout,
)
