/*
 * Says where a color comes from: a fixed color resource, a theme attribute, or no color;
 * resolveColor turns each case into a color int.
 */
package ru.dalvoza.presentation.base.extension

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import ru.pridano.customer.R

sealed class ColorSource {
    class ResourceColor : ColorSource() {
        @ColorRes
        val colorRes: Int = R.color.black_a60
    }
    class AttrColor(@AttrRes val attrId: Int) : ColorSource()
    class NoColor : ColorSource()
}
