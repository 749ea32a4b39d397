package ixvelio.app.valvotec.screen.picker

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.model.ImageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.AlbumRepository

/** Pages of the images of album [path]; a page key is the offset of its first image, or for a prepend the offset just past its last. */
class ImagePageSource(
    private val repository: AlbumRepository,
    private val path: String?,
) : PagingSource<Int, ImageItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ImageItem> {
        val offset = if (params is LoadParams.Prepend) maxOf(0, params.key - params.loadSize) else params.key ?: 0
        val count = if (params is LoadParams.Prepend) params.key - offset else params.loadSize
        return try {
            val items = withContext(Dispatchers.IO) { repository.loadImages(path, offset, count) }
            LoadResult.Page(
                data = items,
                prevKey = if (offset == 0) null else offset,
                nextKey = if (items.size < count) null else offset + items.size,
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ImageItem>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}
