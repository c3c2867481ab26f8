/*
 * Its invoke returns a Single that, run on the io dispatcher, emits the shared BottomLine place;
 * the constructor's dependencies are not touched there.
 */
package ru.dalvoza.domain.promotion

import kotlinx.coroutines.rx2.rxSingle
import app.logging.Logger
import ru.dalvoza.core.rx.CoroutineDispatchers

class GetBottomFloatingBannerPlace  (
    private val dispatchers: CoroutineDispatchers,
    private val promotionDataSource: BannerRepository,
    private val checkBannerPlaceHadInteraction: CheckBannerPlaceInteraction,
    private val logger: Logger
) {

    operator fun invoke()  = rxSingle<BannerPlace2>(dispatchers.io) { BannerPlace2.BottomLine.bottomLine }
}
