/*
 * Predicate that returns true only when the holder's region is not null.
 */
package ru.dalvoza.shops

import ru.dalvoza.domain.auth.RegionHolder2

internal object ShopsPresenterSubscribeToRegionChangesClosure : (RegionHolder2) -> Boolean {
                            override fun invoke(it: RegionHolder2): Boolean = it.region != null
                        }
