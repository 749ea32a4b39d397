package ixvelio.app.valvotec.screen.picker

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.model.ImageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.AlbumRepository

/** Pages of the images of album [path]; a page key is the offset of its first image. */
class ImagePageSource(
    private val repository: AlbumRepository,
    private val path: String?,
) : PagingSource<Int, ImageItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ImageItem> {
        val offset = params.key ?: 0
        return try {
            val items = withContext(Dispatchers.IO) { repository.loadImages(path, offset, params.loadSize) }
            LoadResult.Page(
                data = items,
                prevKey = if (offset == 0) null else maxOf(0, offset - params.loadSize),
                nextKey = if (items.size < params.loadSize) null else offset + items.size,
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ImageItem>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}
