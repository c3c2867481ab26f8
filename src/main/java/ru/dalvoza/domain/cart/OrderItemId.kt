/*
 * Inline wrapper around an order item id string, made Parcelable through Parcelize.
 */
package ru.dalvoza.domain.cart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@JvmInline
value class OrderItemId(
    val value: String
) : Parcelable
