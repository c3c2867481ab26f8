/*
 * Describes what a web page screen loads. Being Parcelable, it travels in the screen's arguments,
 * and a Remote page gets its address asynchronously through its UrlSource.
 */
package ru.dalvoza.common.webpage.source

import android.os.Parcelable
import io.reactivex.Single
import kotlinx.parcelize.Parcelize

/**
 * What a web page screen shows (its "source" argument): [Empty], the window another page opens
 * into it, or [Remote], the page whose address [Remote.urlSource] gives.
 */
sealed interface WebPageSource : Parcelable {

    @Parcelize
    data object Empty : WebPageSource

    @Parcelize
    data class Remote(val urlSource: UrlSource) : WebPageSource

    /** Gives the address of a page (CompanyWebPageSource reads it from the company settings). */
    interface UrlSource : Parcelable {
        fun getUrl(): Single<String>
    }

    /** A page at a known address. */
    @Parcelize
    data class FixedUrl(val url: String) : UrlSource {
        /**
         * Emits the stored address at once to every subscriber, with no network call.
         */
        override fun getUrl(): Single<String> = Single.just(url)
    }
}
