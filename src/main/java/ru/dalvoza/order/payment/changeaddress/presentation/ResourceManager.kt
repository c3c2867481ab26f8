/*
 * Supplies string resources from the given Android Context through the shared provider.
 */
package ru.dalvoza.order.payment.changeaddress.presentation

import android.content.Context
import ru.dalvoza.presentation.base.StringResourceProvider

class ResourceManager(
    context: Context
) : StringResourceProvider(context)
