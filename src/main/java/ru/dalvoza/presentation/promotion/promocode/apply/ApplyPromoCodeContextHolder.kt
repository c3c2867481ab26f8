/*
 * Wraps an Android Context to be passed as a dependency.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

import android.content.Context

class ApplyPromoCodeContextHolder(val context: Context)
