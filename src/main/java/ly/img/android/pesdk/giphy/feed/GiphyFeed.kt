package ly.img.android.pesdk.giphy.feed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import ly.img.android.pesdk.giphy.data.Data
import ly.img.android.pesdk.ui.giphy_sticker.R
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.URL
import java.net.URLEncoder

/** Where the Giphy API answers: Giphy's own by default. */
var giphyApiUrl = "https://api.giphy.com"

private const val PAGE_SIZE = 25

/** Shows Giphy's trending stickers in the fragment's grid, page by page, until cancelled. */
suspend fun fetchTrendingFeed(apiKey: String, rating: String?, lang: String?, fragment: GiphyStickerFragment) =
    showFeed("trending", mapOf("api_key" to apiKey, "rating" to rating, "lang" to lang), fragment)

/** Shows the stickers that Giphy finds for the query in the fragment's grid, page by page, until cancelled. */
suspend fun fetchSearchFeed(query: String, apiKey: String, rating: String?, lang: String?, fragment: GiphyStickerFragment) =
    showFeed("search", mapOf("q" to query, "api_key" to apiKey, "rating" to rating, "lang" to lang), fragment)

private suspend fun showFeed(endpoint: String, parameters: Map<String, String?>, fragment: GiphyStickerFragment) {
    Pager(PagingConfig(pageSize = PAGE_SIZE)) { GiphyPagingSource(endpoint, parameters) }.flow
        .collectLatest { fragment.adapter.submitData(it) }
}

/**
 * Shows the error view when loading failed, and the empty view (with its text) when a finished
 * load found nothing for the grid beside them.
 */
fun showLoadState(emptyView: View, emptyText: TextView, errorView: View, loadState: CombinedLoadStates) {
    val refresh = loadState.refresh
    errorView.visibility = if (refresh is LoadState.Error) View.VISIBLE else View.GONE
    val list = (emptyView.parent as ViewGroup).findViewById<RecyclerView>(R.id.list)
    val empty = refresh is LoadState.NotLoading && list.adapter?.itemCount == 0
    emptyView.visibility = if (empty) View.VISIBLE else View.GONE
    emptyText.visibility = emptyView.visibility
}

/** Pages through /v1/stickers/ENDPOINT of the Giphy API by offset; a page is as long as Paging asks. */
private class GiphyPagingSource(
    private val endpoint: String,
    private val parameters: Map<String, String?>
) : PagingSource<Int, Data>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Data> = withContext(Dispatchers.IO) {
        val offset = params.key ?: 0
        val query = (parameters + mapOf("offset" to "$offset", "limit" to "${params.loadSize}"))
            .filterValues { it != null }
            .entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
        try {
            val answer = JSONObject(URL("$giphyApiUrl/v1/stickers/$endpoint?$query").readText())
            val data = answer.getJSONArray("data")
            val stickers = (0 until data.length()).map { Data.fromJson(data.getJSONObject(it)) }
            val next = offset + stickers.size
            val total = answer.getJSONObject("pagination").getInt("total_count")
            LoadResult.Page(stickers, prevKey = null, nextKey = if (stickers.isEmpty() || next >= total) null else next)
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: JSONException) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Data>): Int? = null
}
