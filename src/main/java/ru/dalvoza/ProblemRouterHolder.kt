/*
 * Exposes a ProblemFragmentFactory through a read-only property.
 */
package ru.dalvoza

interface ProblemRouterHolder {

    val problemFragmentFactory: ProblemFragmentFactory
}
