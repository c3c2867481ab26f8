package ru.dalvoza.presentation.base.recyclerview.paging

import androidx.paging.q_2

internal sealed class PageSource<T : Any> {

    abstract val pageSize: Int

    abstract fun onPageLoaded(page: Int, items: List<T>)

    class Initial<T : Any>(
        private val params: q_2.c_2<Int>,
        private val loadPageCallback: q_2.b_2<Int, T>
    ) : PageSource<T>() {

        // Fixed at 1 regardless of the requested initial load size.
        override val pageSize: Int = 1

        override fun onPageLoaded(page: Int, items: List<T>) {
            // A page shorter than the requested size marks the end: no next key is given.
            loadPageCallback.b(items, if (params.a > items.size) null else page + 1)
        }
    }

    class Range<T : Any>(
        private val params: q_2.d_2<Int>,
        private val loadPageCallback: q_2.a_2<Int, T>
    ) : PageSource<T>() {

        override val pageSize: Int = params.a

        override fun onPageLoaded(page: Int, items: List<T>) {
            // Same end rule: a page shorter than the requested size yields a null next key.
            loadPageCallback.a(if (params.b > items.size) null else page + 1, items)
        }
    }
}
