package binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** The views of layout/view_promo_code_info that a PromoCodeInfoView uses. */
class PromoCodeInfoBinding(
    val root: View,
    val ivBarcode: ImageView,
    val ivCopy: ImageView,
    val tvCode: TextView,
    val tvDuration: TextView,
)
