package ru.dalvoza.domain.profile

import io.reactivex.Single
import ru.dalvoza.domain.common.Page

class CommentsUseCase(
        private val profileDataSource: ProfileDataSource
) {

    class PageRequest(val page: Int)

    /**
     * Items per page requested; mutable, defaults to 10.
     */
    var pageSize = 10

    /**
     * One page of the user's bonus actions; the page number starts at 1.
     */
    fun execute(request: PageRequest): Single<Page<Comment>> =
        profileDataSource.getComments(request.page, pageSize).map { Page(it, it.size) }
}
