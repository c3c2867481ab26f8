/*
 * Pages through suggested list names by forwarding only the page number to the data source's
 * getListTags.
 */
package usecase

import app.catalog.TextValue
import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.catalog.favorite.FavoriteListDataSource
import ru.dalvoza.domain.common.Page

/** The names offered for a new favourite list, a page at a time. */
class GetFavoriteListTags(
    private val favoriteListDataSource: FavoriteListDataSource,
) : UseCase<GetFavoriteListTags.Params, Single<Page<TextValue>>>() {

    override fun execute(params: Params): Single<Page<TextValue>> = favoriteListDataSource.getListTags(params.page)

    /**
     * One field, forwarded untouched; the page numbering is the data source's rule.
     */
    class Params(val page: Int)
}
