package ru.dalvoza.syrinix.create.ui

import android.os.Parcelable
import app.syrinix.ImportantDateType
import kotlinx.parcelize.Parcelize

/**
 * The argument of the create-important-date screen: the date type picked before it (stored under
 * "ARG_DATE_TYPE"; the screen's files also call it Args).
 */
@Parcelize
data class ImportantDateArgs(val importantDateType: ImportantDateType) : Parcelable
