/*
 * The values held by PagingDelegationAdapter; null there means there is no loading row.
 */
package ru.dalvoza.presentation.base.recyclerview.paging

/**
 * The state of loading a further page of a paged list: in progress, or failed (the list shows a
 * retry row).
 */
enum class LoadingState {
    PROCESS,
    ERROR,
}
