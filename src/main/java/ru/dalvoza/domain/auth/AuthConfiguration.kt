/*
 * Parcelable bundle of contacts, a referral link, a timestamp and AppSettings.
 */
package ru.dalvoza.domain.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class AuthConfiguration(
    val contacts: ContactInfo,
    val employeeReferralLink: String,
    val timestamp: Long,
    val settings: AppSettings,
) : Parcelable
