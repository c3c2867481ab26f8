/*
 * Wraps a fragment as an (Intent) -> Unit callback that starts each given intent from that
 * fragment.
 */
package ru.dalvoza.presentation.promotion.banner

import android.content.Intent

internal class BannerGroupFragmentBannerClickHandlerClosure2(
    private val fragment: BannerGroupFragment,
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) = fragment.startActivity(intent)
}
