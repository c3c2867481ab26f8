package ru.dalvoza.presentation.problem

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/** The arguments of the problem screen ("params" of ProblemFragment): what is reported and which inputs it offers. */
@Parcelize
class InputScreenParams(
    val presenterType: PresenterType,
    @StringRes val titleRes: Int? = null,
    val title: String? = null,
    val backButton: BackButton = BackButton.BACK,
    val reasonsEnabled: Boolean = true,
    val commentEnabled: Boolean = true,
    val photosEnabled: Boolean = true,
    val multiSelect: Boolean = false,
    val confirmEnabled: Boolean = true,
    val maxPhotos: Int = 5,
    val inputConfig: InputConfig = InputConfig(),
) : Parcelable
