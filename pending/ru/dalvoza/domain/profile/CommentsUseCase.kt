package ru.dalvoza.domain.profile

class CommentsUseCase(
        private val profileDataSource: ProfileDataSource
) : android.support.v4.media.a_2<List<Comment>, CommentsUseCase.PageRequest>() {

    class PageRequest(page: Int)

    /**
     * Items per page requested; mutable, defaults to 10.
     */
    var pageSize = 10
}
