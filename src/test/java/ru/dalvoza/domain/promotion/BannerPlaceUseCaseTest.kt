package ru.dalvoza.domain.promotion

import io.reactivex.Single
import java.lang.reflect.Proxy
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.domain.common.ScaledImage

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BannerPlaceUseCaseTest {

    private fun banner(id: String) = Banner(id, ScaledImage("https://img/$id", null, null, emptyList()), Banner.BannerType.UrlType("u"), id, "", null)

    private fun place(id: String, vararg banners: String) =
        BannerPlace(id, id, persistentListOf(*banners.map(::banner).toTypedArray()), 1, 12, null, BannerPlace.PlaceType.CAROUSEL)

    @Test
    fun givesTheBannersOfEveryPlaceOfTheGroupNamedByThePlace() {
        val asked = mutableListOf<BannerGroupName>()
        val banners = Proxy.newProxyInstance(BannerRepository::class.java.classLoader, arrayOf(BannerRepository::class.java)) { _, method, args ->
            check(method.name == "getBannersFor") { method.name }
            asked += args[0] as BannerGroupName
            Single.just(BannerGroup("g", "main", "Main", null, persistentListOf(place("top", "b1", "b2"), place("bottom", "b3"))))
        } as BannerRepository

        val result = BannerPlaceUseCase(banners)(BannerPlaceUseCase.BannerPlaceParams(BannerPlace2.MainPlace.mainPlace)).blockingGet()

        assertEquals(listOf(BannerGroupName("main")), asked)
        assertEquals(listOf("b1", "b2", "b3"), result.map { it.id })
    }
}
