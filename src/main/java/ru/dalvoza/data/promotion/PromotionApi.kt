package ru.dalvoza.data.promotion

import retrofit2.http.GET as f_2
import retrofit2.http.POST as o_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2
import ru.dalvoza.data.common.PagedResponse
import io.reactivex.Single as v_2

/** API для получения акций и промо-кодов */
interface PromotionApi {

    /** Получаем список акций */
    @f_2("api/promotions/")
    fun fetchPromotions(
            @t_2("page") page: Int,
            @t_2("page_size") pageSize: Int
    ): v_2<PagedResponse<PromotionDetailsDto>>

    /** Получаем информацию об акции */
    @f_2("api/promotions/{id}/")
    fun fetchPromotionDetails(
            @s_2("id") id: String
    ): v_2<PromotionDto>

    /** Получаем детальную информацию об акции */
    @f_2("api/promotions/{id}/")
    fun fetchPromotionDto(
        @s_2("id") id: String
    ): v_2<PromotionDetailsDto>

    /** Получить список баннеров по группам */
    @f_2("api/banners/")
    suspend fun fetchBanners(
        @t_2("group") group: String
    ): List<BannerPlaceResponse>

    /** Получить все баннеры по группе */
    @f_2("api/banner-groups/{group_name}/")
    suspend fun fetchBannerGroup(
        @s_2("group_name") group: String
    ): PromotionContentResponse

    /** Получаем список выпущенных промо-кодов */
    @f_2("api/promocodes/?expired=false&state=ISSUED")
    fun fetchIssuedPromoCodes(
            @t_2("page") page: Int,
            @t_2("page_size") pageSize: Int
    ): v_2<PagedResponse<PromoCodeDto>>

    /** Получаем промо код по идентификатору */
    @f_2("api/promocodes/{id}/")
    fun fetchPromoCode(
            @s_2("id") id: String
    ): v_2<PromoCodeDto>

    /** Получаем список акций доступных для товара */
    @f_2("api/products/{id}/promotions/")
    fun fetchProductPromotions(@s_2("id") productId: String): v_2<List<PromotionDto>>

    /**
     * Получить список акций по списку идентификаторов.
     *
     * @param idList ид акции которые надо получить
     */
    @f_2("api/products/promotions/")
    fun fetchPromotionsByIds(@t_2("id__in", encoded = true) idList: String): v_2<List<PromotionDto>>

    /** Выпускаем промо-код для пользователя по акции */
    @o_2("api/promotions/{promotion}/register/")
    fun registerForPromotion(
            @s_2("promotion") promotionCodeId: String
    ): v_2<PromoCodeDto>

    /** Получаем промо-коды по идентификатору акции */
    @f_2("api/promocodes/")
    fun fetchPromoCodesByPromotion(
            @t_2("promotion") promotionCodeId: String
    ): v_2<PagedResponse<PromoCodeDto>>
}
