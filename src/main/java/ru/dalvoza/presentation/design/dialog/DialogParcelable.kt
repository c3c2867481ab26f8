/*
 * Base type for dialog arguments that can also be parcelled.
 */
package ru.dalvoza.presentation.design.dialog

import android.os.Parcelable
import screens.BaseDialogArgs

abstract class DialogParcelable : BaseDialogArgs(), Parcelable
