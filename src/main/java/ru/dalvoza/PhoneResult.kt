package ru.dalvoza

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The phone number that the edit-phone screen hands back to the person screen. */
@Parcelize
data class PhoneResult(val phone: String) : Parcelable
