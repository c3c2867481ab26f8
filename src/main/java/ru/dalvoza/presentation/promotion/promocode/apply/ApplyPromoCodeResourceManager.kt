/*
 * Provides string lookups for promo code screens through the inherited StringResourceProvider.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

import android.content.Context
import ru.dalvoza.presentation.base.StringResourceProvider

class ApplyPromoCodeResourceManager(
    context: Context
) : StringResourceProvider(context)
