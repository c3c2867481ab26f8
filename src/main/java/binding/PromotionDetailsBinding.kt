/*
 * Holds the promotion details screen's views. These are the title and dates; the description,
 * terms, in-shops and products sections, each switched through its own Group; a preview list with
 * its indicator anchor; and the promo code block with its action row and dividers. Every view
 * arrives already found, so this class does no lookups and cannot fail on a missing id. The caller
 * must take each view from the same inflated layout.
 */
package binding

import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.dalvoza.presentation.promotion.design.PromoCodeInfoView

/** The views of layout/fragment_promotion that the promotion details screen uses. */
class PromotionDetailsBinding(
    private val rootView: CoordinatorLayout,
    val btnSeeAll: TextView,
    val cvPromoCode: PromoCodeInfoView,
    val gDescription: Group,
    val gInShops: Group,
    val gProducts: Group,
    val gTerms: Group,
    val rvPreview: RecyclerView,
    val rvProducts: RecyclerView,
    val tvAuthForPromoCode: TextView,
    val tvDatesOfAction: TextView,
    val tvDescription: TextView,
    val tvInShops: TextView,
    val tvPromoCodeAction: TextView,
    val tvPromoCodeTitle: TextView,
    val tvPromoTitle: TextView,
    val tvTerms: TextView,
    val vIndicatorsAnchor: View,
    val vPromoCodeActionBackground: View,
    val vPromoCodeActionBottomDivider: View,
    val vPromoCodeActionTopDivider: View,
    val vPromoCodeBottomDivider: View,
    val vPromoCodeTopDivider: View,
    val vgContent: ScrollView,
    val vgRoot: ConstraintLayout,
) : ViewBinding {
    /**
     * Returns the outer CoordinatorLayout passed as rootView, not vgRoot or vgContent.
     */
    override fun getRoot(): CoordinatorLayout = rootView
}
