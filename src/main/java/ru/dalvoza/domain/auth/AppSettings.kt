/*
 * Parcelable app settings: several link strings, loyalty program settings, a bonuses flag and a
 * set of promo code strings.
 */
package ru.dalvoza.domain.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class AppSettings(
    val guaranteeLink: String,
    val howToBuy: String,
    val installmentLoans: String,
    val terms: String,
    val privacyPolicy: String,
    val loyaltyProgramSettings: LoyaltyProgramSettings,
    val bonusesEnabled: Boolean,
    val promoCodesWithoutBonuses: Set<String>,
) : Parcelable
