/*
 * Parcelable data class of two URL strings, with value-based equality and copy.
 */
package ru.dalvoza.domain.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoyaltyProgramSettings(
    val aboutUrl: String,
    val conditionsUrl: String,
) : Parcelable
