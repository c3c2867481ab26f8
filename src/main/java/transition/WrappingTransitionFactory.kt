/*
 * Decorates a Glide transition factory so that it always sees a remote source. Transitions that
 * the wrapped factory skips for local or cached loads therefore run for every load that has a
 * source.
 */
package transition

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

/**
 * Hands each image load to [wrapped], so a cross-fade also runs when the image comes from the
 * memory cache; a missing data source gets no transition.
 */
class WrappingTransitionFactory<R>(private val wrapped: TransitionFactory<R>) : TransitionFactory<R> {
    /**
     * Example: a MEMORY_CACHE load is passed on as REMOTE, so the wrapped factory builds its
     * transition, and isFirstResource is passed through unchanged.
     */
    override fun build(dataSource: DataSource?, isFirstResource: Boolean): Transition<R> =
        if (dataSource == null) NoTransition.get() else wrapped.build(DataSource.REMOTE, isFirstResource)
}
