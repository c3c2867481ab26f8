/*
 * Stateless singleton that returns a new DecelerateInterpolator with the default factor on each
 * call.
 */
package ru.dalvoza.presentation.catalog.search

import android.view.animation.DecelerateInterpolator

/**
 * Создаёт интерполятор для анимации скелетона.
 */
internal object SearchFragmentSkeletonAnimationInterpolatorClosure2 : () -> DecelerateInterpolator {
    override fun invoke(): DecelerateInterpolator = DecelerateInterpolator()
}
