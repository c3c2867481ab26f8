/*
 * Wraps a list of string keys so @Parcelize can parcel it.
 */
package ru.dalvoza.presentation.design.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PropagateResultKeys(
    val keys: List<String>,
) : Parcelable
