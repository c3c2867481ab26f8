package ru.dalvoza.domain.profile.employee

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A profile menu as the server gives it.
 */
@Parcelize
data class NavigationGroup(
    val id: String,
    val name: String,
    val groupItems: List<NavigationEntry>,
) : Parcelable
