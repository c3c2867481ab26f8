/*
 * Parcelable outcome of the filter screen: either the chosen set of segments or a cancel.
 */
package ru.dalvoza.presentation.catalog.product.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface FilterResult : Parcelable {

    @Parcelize
    data class Success(
        val segments: Set<String>,
    ) : FilterResult

    @Parcelize
    data object Cancel : FilterResult
}
