/*
 * Checks how promotions are read from the fake backend and mapped. Product promotions are fetched
 * through PromotionApi and mapped by PromotionRepositoryGetPromotionsProductClosure. The
 * promotions page and promo code registration go through PromotionRepository and
 * LoadPromotionUseCase. The mapping cases show which actions are kept and how unknown or missing
 * discounts and missing fields fall back to defaults.
 */
package ru.dalvoza.data.promotion

import android.app.Application
import android.content.Context
import backend.DataShopEndpoints
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.storage.KeyValueStorageImpl
import serialization.JsonSerializer
import ru.dalvoza.domain.promotion.Discount
import ru.dalvoza.domain.promotion.LoadPromotionUseCase
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.domain.promotion.PromotionCode
import ru.dalvoza.domain.promotion.PromoCode
import ru.dalvoza.domain.promotion.Promotion

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromotionApiTest {
    private val backend = ShopBackend()
    /**
     * One API instance on the backend's Retrofit, shared by the mapping checks and by the
     * hand-built repository.
     */
    private val api = PromotionApiProvider { backend.retrofit }.get()

    @After
    fun stop() = backend.stop()

    /**
     * Stores product p1 with the given raw promotion JSON objects joined into its promotions
     * array, then fetches and maps them synchronously.
     */
    private fun readProductPromotions(vararg promotions: String): List<PersonalPromotion> {
        backend.put(DataShopEndpoints.PRODUCTS,
            """{"id":"p1","name":"Shirt","price":"10","promotions":[${promotions.joinToString(",")}]}""")
        return api.fetchProductPromotions("p1").map(PromotionRepositoryGetPromotionsProductClosure).blockingGet()
    }

    @Test
    fun productPromotionsAreReadAndMapped() {
        val promotion = readProductPromotions(
            """{"id":"pr1","slug":"spring","name":"Spring","is_active":true,"actions":["REGISTER","SHARE"],
               "active_since":"2026-03-01","discount":{"type":"percent","value":15},
               "promotion_code":{"actions":["USE","SHOW"]}}"""
        ).single()

        assertEquals("Spring", promotion.name)
        // Of "REGISTER" and "SHARE" only REGISTER survives mapping.
        assertEquals(listOf(PersonalPromotion.Action.REGISTER), promotion.actions)
        assertEquals(LocalDate.of(2026, 3, 1), promotion.activeSince)
        // An absent active_until maps to null.
        assertNull(promotion.activeUntil)
        assertEquals(Discount(Discount.Type.PERCENT, 15), promotion.discount)
        // A promotion_code with no code gets an empty string, and of "USE" and "SHOW" only USE is
        // kept.
        assertEquals(PromotionCode("", listOf(PromotionCode.Action.USE)), promotion.promotionCode)
    }

    @Test
    fun unknownOrMissingDiscountIsUndefined() {
        val promotions = readProductPromotions(
            """{"id":"pr1","discount":{"type":"cashback","value":5}}""",
            """{"id":"pr2"}"""
        )

        // An unknown discount type such as "cashback" becomes UNDEFINED but keeps its value, 5.
        assertEquals(Discount(Discount.Type.UNDEFINED, 5), promotions[0].discount)
        // With no discount object at all, the type is UNDEFINED and the value is -1.
        assertEquals(Discount(Discount.Type.UNDEFINED, -1), promotions[1].discount)
        // A promotion with only an id gets an empty name and hasPromocodes false.
        assertEquals("", promotions[1].name)
        assertEquals(false, promotions[1].hasPromocodes)
    }

    @Test
    fun promotionsAndTheirRegisteredPromoCodeAreReadAndMapped() {
        backend.put(DataShopEndpoints.PROMOTIONS,
            """{"id":"pr1","name":"Spring","description":"All rings","type":"percent","active_since":"2026-03-01"}""")
        val application = RuntimeEnvironment.getApplication()
        // Built by hand on the shared api, with its own "promotions" key-value storage.
        val repository = PromotionRepository(CoroutineDispatchers(), RxSchedulers(), Network(application, JsonSerializer()), api,
            KeyValueStorageImpl(application.getSharedPreferences("promotions", Context.MODE_PRIVATE), JsonSerializer()))

        // The single stored promotion comes back as the only item of the page read with 1 and 20.
        val promotion = repository.getPromotionsPage(1, 20).blockingGet().items.single()
        // Registration goes through the use case the promotion and product screens call.
        val code = LoadPromotionUseCase(repository).execute(LoadPromotionUseCase.PromotionIdParams("pr1")).blockingGet()

        // The repository's model carries an org.threeten.bp date, while the product mapping above
        // uses java.time.
        assertEquals(Triple("Spring", Promotion.Type.PERCENT, org.threeten.bp.LocalDate.of(2026, 3, 1)),
            Triple(promotion.name, promotion.type, promotion.activeSince))
        assertEquals(PromoCode.State.ACTIVE to "pr1", code.state to code.promotion.id)
        // Reading the banner by the promotion id gives the same id as the code registration
        // returned.
        assertEquals(code.id, repository.getBannerById("pr1").blockingGet().id)
    }
}
