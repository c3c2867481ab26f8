package ru.dalvoza.presentation.problem

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/** The comment field of the problem screen: its hint (the layout's when null). */
@Parcelize
class InputConfig(@StringRes val hint: Int? = null) : Parcelable
