/*
 * Reloads banners with the INITIAL strategy on click, ignoring further clicks for 500 ms after
 * each accepted one.
 */
package ru.dalvoza.presentation.promotion.banner

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: BannerGroupFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val elapsedTime = SystemClock.elapsedRealtime()
        // The LongRef holds the time after which a click counts again, e.g. a click at 1000 blocks
        // clicks until 1500.
        if (elapsedTime > lastClickTime.element) {
            lastClickTime.element = elapsedTime + 500
            fragment.presenter.getBanners(BannerGroupPresenter.GetBannersStrategy.INITIAL)
        }
    }
}
