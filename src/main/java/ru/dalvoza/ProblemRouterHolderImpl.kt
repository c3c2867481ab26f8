/*
 * Creates one ProblemFragmentFactory per holder and returns that same instance on every read.
 */
package ru.dalvoza

class ProblemRouterHolderImpl : ProblemRouterHolder {

    override val problemFragmentFactory: ProblemFragmentFactory = ProblemFragmentFactory()
}
