/*
 * Tints drawables with colors taken from a ColorSource. Each entry point resolves the color
 * through resolveColor and mutates the drawable before tinting, so the tint does not spread to
 * other drawables that share its constant state. tintLayer also puts the mutated layer back into
 * its LayerDrawable.
 */
package ru.dalvoza.presentation.base.extension

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment

fun LayerDrawable.tintLayer(context: Context, layerId: Int, colorSource: ColorSource) {
    // Throws when this LayerDrawable has no layer with the given id.
    val layer = findDrawableByLayerId(layerId)
        ?: throw RuntimeException("Layer not found!")

    val color = colorSource.resolveColor(context)
    val mutatedLayer = layer.mutate().also { DrawableCompat.setTint(it, color) }
    // Stores the mutated instance under the same id so that the tinted copy is the one drawn.
    setDrawableByLayerId(layerId, mutatedLayer)
}

fun Context.getTintedDrawable(
    @DrawableRes resId: Int,
    color: ColorSource.AttrColor,
): Drawable {

    val drawable = ContextCompat.getDrawable(this, resId)
    // The !! throws if getDrawable returns null.
    val mutatedDrawable = drawable!!.mutate()
    val mutatedColor = color.resolveColor(this)

    DrawableCompat.setTint(mutatedDrawable, mutatedColor)

    return mutatedDrawable
}

fun Fragment.getFragmentTintedDrawable(
    @DrawableRes resId: Int,
    color: ColorSource.AttrColor,
): Drawable {
    // requireContext throws if the fragment is not attached.
    return requireContext().getTintedDrawable(resId, color)
}

@ColorInt
fun ColorSource.resolveColor(context: Context): Int {
    return when (this) {
        is ColorSource.AttrColor -> {
            val returnValue = TypedValue()
            // Passing true follows references. When resolution fails, the return value is ignored
            // and data keeps its initial value.
            context.theme.resolveAttribute(attrId, returnValue, true)
            returnValue.data
        }

        is ColorSource.NoColor -> Color.TRANSPARENT
        is ColorSource.ResourceColor -> ContextCompat.getColor(context, colorRes)
    }
}
