package ru.dalvoza.domain.order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Уникальный идентификатор заказа.
 */
@JvmInline
@Parcelize
value class OrderId(
    val value: String
) : Parcelable
