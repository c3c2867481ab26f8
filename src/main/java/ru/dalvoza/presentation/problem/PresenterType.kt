/*
 * Parcelable descriptions of what the problem screen reports. Each leaf class carries the data its
 * presenter needs and fixes the showReasons/showDetails pair through its constructor call. A type
 * is therefore either a select-reason step (true, false) or a details step (false, true). No
 * subclass passes screenMode, so every type here keeps DEFAULT.
 */
package ru.dalvoza.presentation.problem

import android.os.Parcelable
import app.reclamation2.ReclamationReason
import app.shipping.ShippingUnpackedItemProblem
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.task.ReturnProblemType
import ru.dalvoza.domain.task.issue.IssuingProductProblemType
import ru.dalvoza.presentation.deliveries.pass.CanceledProduct
import zr.ReturnProblem

/**
 * Which problem the problem screen reports, and so which presenter ProblemFragment creates: a
 * "select reason" step shows the reasons list, a "details" step the chosen reason with comment
 * and photos.
 */
sealed class PresenterType(
    val showReasons: Boolean,
    val showDetails: Boolean,
    val screenMode: ScreenMode = ScreenMode.DEFAULT,
) : Parcelable {

    /**
     * A select-reason step with no details step of its own here; action carries COLLECT or
     * UNCOLLECT.
     */
    @Parcelize
    class Collection(val action: TaskTypeAction) : PresenterType(true, false)

    /**
     * The nested sealed groups only pass the pair on; each leaf below picks it, so a group holds
     * both a select step and a details step.
     */
    sealed class Returns(showReasons: Boolean, showDetails: Boolean) : PresenterType(showReasons, showDetails) {
        @Parcelize
        class Details(val problem: ReturnProblem) : Returns(false, true)

        @Parcelize
        class SelectReason(
            val problemType: ReturnProblemType,
            val problem: ReturnProblem,
            val usedReasonIds: List<String>,
        ) : Returns(true, false)
    }

    sealed class ShippingUnpack(showReasons: Boolean, showDetails: Boolean) : PresenterType(showReasons, showDetails) {
        @Parcelize
        class Details(val problem: ShippingUnpackedItemProblem) : ShippingUnpack(false, true)

        @Parcelize
        class SelectReason(
            val problem: ShippingUnpackedItemProblem,
            val usedReasonIds: List<String>,
        ) : ShippingUnpack(true, false)
    }

    /**
     * The customer-returns case carries its reasons list directly in the parcel rather than
     * loading it.
     */
    @Parcelize
    class CustomerReturns(val items: List<ReclamationReason>) : PresenterType(true, false)

    @Parcelize
    class Issuing(val problemType: IssuingProductProblemType) : PresenterType(true, false)

    /**
     * problem may be null here, while ProductProblem.Details below requires one.
     */
    @Parcelize
    class CancelProduct(val problem: CanceledProduct?) : PresenterType(true, false)

    sealed class ProductProblem(showReasons: Boolean, showDetails: Boolean) : PresenterType(showReasons, showDetails) {
        /**
         * An object, so it parcels with no fields and every SelectReason is the same instance.
         */
        @Parcelize
        object SelectReason : ProductProblem(true, false)

        @Parcelize
        class Details(val problem: CanceledProduct) : ProductProblem(false, true)
    }
}
