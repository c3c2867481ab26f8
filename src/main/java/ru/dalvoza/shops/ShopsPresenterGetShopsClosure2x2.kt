/*
 * Maps a region to Unit, discarding it after an earlier step has stored it.
 */
package ru.dalvoza.shops

import ru.dalvoza.domain.auth.Region

internal object ShopsPresenterGetShopsClosure2x2 : (Region) -> Unit {
    override fun invoke(it: Region) {}
}
