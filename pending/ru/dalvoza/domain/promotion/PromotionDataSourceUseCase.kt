package ru.dalvoza.domain.promotion

import ru.dalvoza.domain.SuspendableSingleUseCase

/**
 * Declares only the repository dependency and Any types.
 */
class PromotionDataSourceUseCase(
    private val promotionDataSource: BannerRepository
) : SuspendableSingleUseCase<Any, Any>()
