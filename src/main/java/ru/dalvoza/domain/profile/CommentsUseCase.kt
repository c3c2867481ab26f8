package ru.dalvoza.domain.profile

class CommentsUseCase(
        private val profileDataSource: ProfileDataSource
) {

    class PageRequest(page: Int)

    /**
     * Items per page requested; mutable, defaults to 10.
     */
    var pageSize = 10
}
