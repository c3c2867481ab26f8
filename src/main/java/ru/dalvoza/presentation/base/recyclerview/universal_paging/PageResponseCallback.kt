/*
 * Receives one loaded page; the implementation forwards it to a pending load request.
 */
package ru.dalvoza.presentation.base.recyclerview.universal_paging

import ru.dalvoza.domain.common.UniversalPage

interface PageResponseCallback<T> {
    fun onResponse(page: UniversalPage<T>)
}
