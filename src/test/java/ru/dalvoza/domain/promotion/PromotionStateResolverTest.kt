/*
 * Checks how PromotionStateResolver classifies a personal promotion for a code the customer may
 * already have entered. With a personal code, the result depends on the code's USE action and on
 * whether that code was entered already. Without a code, the promotion's activity and its REGISTER
 * action decide.
 */
package ru.dalvoza.domain.promotion

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromotionStateResolverTest {

    /**
     * Builds an active promotion with a 10 percent discount; its has-code flag follows whether a
     * code is given.
     */
    private fun promotion(
        code: PromotionCode?,
        isActive: Boolean = true,
        actions: List<PersonalPromotion.Action> = emptyList(),
    ) = PersonalPromotion(
        "p1", "spring", "Spring", "", "", isActive, actions, null, null, "",
        Discount(Discount.Type.PERCENT, 10), code != null, code, "",
    )

    /**
     * A personal code that allows USE.
     */
    private val usableCode = PromotionCode("SPRING10", listOf(PromotionCode.Action.USE))

    @Test
    fun personalCodeCanBeUsedUnlessItIsTheOneAlreadyEntered() {
        assertEquals(CodeUsability.CanBeUsed("SPRING10"), PromotionStateResolver.resolve(promotion(usableCode), null))
        assertEquals(CodeUsability.CanBeUsed("SPRING10"), PromotionStateResolver.resolve(promotion(usableCode), "OTHER"))
        // Entering exactly the promotion's own code turns it Inactive; any other entered code, or
        // none, leaves it usable.
        assertEquals(CodeUsability.Inactive, PromotionStateResolver.resolve(promotion(usableCode), "SPRING10"))
    }

    @Test
    fun codeWithoutUseActionIsExpiredEvenOnAnActivePromotion() {
        val code = PromotionCode("SPRING10", emptyList())

        assertEquals(CodeUsability.Expired, PromotionStateResolver.resolve(promotion(code), null))
    }

    @Test
    fun withoutCodeTheActivityAndRegistrationDecide() {
        val register = listOf(PersonalPromotion.Action.REGISTER)

        // Active with REGISTER and no code gives NotStarted; active with no actions gives
        // Exhausted.
        assertEquals(CodeUsability.NotStarted, PromotionStateResolver.resolve(promotion(null, actions = register), null))
        assertEquals(CodeUsability.Exhausted, PromotionStateResolver.resolve(promotion(null), null))
        // An inactive promotion is Expired even when it still lists REGISTER.
        assertEquals(CodeUsability.Expired, PromotionStateResolver.resolve(promotion(null, isActive = false, actions = register), null))
    }
}
