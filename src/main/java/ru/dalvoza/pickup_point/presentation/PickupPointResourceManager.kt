/*
 * Gives the pickup point screen string lookup through StringResourceProvider, built from an
 * Android context.
 */
package ru.dalvoza.pickup_point.presentation

import android.content.Context
import ru.dalvoza.presentation.base.StringResourceProvider

class PickupPointResourceManager(
    context: Context
) : StringResourceProvider(
    context = context
)
