/*
 * Shows a sticker picker backed by a paged Giphy feed: trending results while the search box is
 * empty, and search results once typing pauses. The API key, rating and language come from
 * GiphySettings through the activity's StateHandler. A missing key shows a toast and leaves the
 * screen without a feed. Search input is debounced by cancelling the previous Job and waiting
 * DEBOUNCE_DELAY_MS. Every coroutine runs in the view lifecycle scope, and the adapter's load
 * states drive the empty and error views, with the retry button forwarding to the adapter.
 */
package ly.img.android.pesdk.giphy.feed

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.giphy.model.state.GiphySettings
import ly.img.android.pesdk.ui.giphy_sticker.R
import ly.img.android.pesdk.ui.sticker.custom.CustomStickersFragment

class GiphyStickerFragment : CustomStickersFragment() {

    companion object {
        /**
         * Typing "cat" quickly starts a single search, 500 ms after the "t", because each
         * keystroke cancels the job waiting before it.
         */
        const val DEBOUNCE_DELAY_MS = 500L
    }

    /**
     * Assigned in onViewCreated before any feed is requested, so every new view gets a new
     * adapter; reading it earlier throws.
     */
    lateinit var adapter: GiphyStickerFeedAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.imgly_fragment_giphy_stickers, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.list)
        val errorView = view.findViewById<LinearLayout>(R.id.errorView)
        val retryButton = view.findViewById<Button>(R.id.retry)
        val emptyView = view.findViewById<LinearLayout>(R.id.emptyView)
        val emptyText = view.findViewById<TextView>(R.id.emptyText)
        adapter = GiphyStickerFeedAdapter(stickerSelectedListener)
        recyclerView.adapter = adapter

        var stateHandler: StateHandler? = null
        // A missing StateHandler is handled like missing settings: apiKey falls back to "" and the
        // toast branch below runs.
        try {
            stateHandler = StateHandler.findInViewContext(activity)
        } catch (e: StateHandler.StateHandlerNotFoundException) {
            stateHandler = null
        }
        val apiKey = stateHandler?.getSettingsModel(GiphySettings::class.java)?.apiKey ?: ""
        val rating = stateHandler?.getSettingsModel(GiphySettings::class.java)?.rating
        val lang = stateHandler?.getSettingsModel(GiphySettings::class.java)?.language


        when {
            apiKey.isNotEmpty() -> {
                getTrendingFeed(apiKey, rating, lang)
            }
            else -> {
                Toast.makeText(context, resources.getString(R.string.valid_giphy_key_error), Toast.LENGTH_LONG).show()
                // Returning here leaves the search box, the load-state collection and the retry
                // button unwired.
                return
            }
        }

        val searchBox = view.findViewById<EditText>(R.id.search)

        var job: Job? = null

        // Jobs started here are cancelled when the fragment's view is destroyed.
        val viewScope = viewLifecycleOwner.lifecycleScope

        searchBox.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Text made only of whitespace counts as empty, so "  " reloads the trending feed
                // instead of searching.
                if (s.toString().trim().isEmpty()) {  // when the user removes all text from the text box
                    getTrendingFeed(apiKey, rating, lang)
                    // Cancelling the pending debounced search keeps it from running after the
                    // trending feed has been requested.
                    job?.cancel()
                } else {
                    job?.cancel()
                    // The untrimmed text is captured now, so the delayed search uses exactly what
                    // was typed when this job started.
                    val query = s.toString()
                    job = viewScope.launch {
                        // delay is cancellable, so a keystroke within 500 ms cancels the job here,
                        // before any fetch starts.
                        delay(DEBOUNCE_DELAY_MS)
                        fetchSearchFeed(query, apiKey, rating, lang, this@GiphyStickerFragment)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        })

        viewScope.launch {
            adapter.loadStateFlow
                .collectLatest {
                    showLoadState(emptyView, emptyText, errorView, it)
                }
        }

        retryButton.setOnClickListener {
            // retry asks the paging library to repeat the loads that failed for the current data.
            adapter.retry()
        }
    }

    private fun getTrendingFeed(
        apiKey: String,
        rating: String?,
        lang: String?
    ) {
        // A new coroutine starts on every call and no Job is kept, so this method does not cancel
        // earlier trending loads.
        viewLifecycleOwner.lifecycleScope.launch {
            fetchTrendingFeed(apiKey, rating, lang, this@GiphyStickerFragment)
        }
    }

}
