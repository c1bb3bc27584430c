/*
 * Shows Giphy results as a paged grid of animated previews and turns a tap on a cell into a
 * sticker selection. PagingDataAdapter supplies the items, which are null while their page is
 * still loading, and diffs new pages against old ones with GIPHY_STICKER_COMPARATOR. Each view
 * holder loads its preview with Glide when bound. On a tap it reads the item's original image URL
 * and passes it to stickerSelectedListener as an ImageSource.
 */
package ly.img.android.pesdk.giphy.feed

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.giphy.data.Data
import ly.img.android.pesdk.ui.giphy_sticker.R
import ly.img.android.pesdk.ui.sticker.custom.CustomStickerSelectedListener
import ly.img.android.pesdk.ui.utils.ViewUtils

class GiphyStickerFeedAdapter(
    val stickerSelectedListener: CustomStickerSelectedListener
) : PagingDataAdapter<Data, GiphyStickerFeedAdapter.StickerViewHolder>(GIPHY_STICKER_COMPARATOR) {

    companion object {
        /**
         * Rows are matched by id, so a refreshed page updates the views it already has in place.
         * Contents are compared with ==, so any difference the Data type's equality sees causes a
         * rebind.
         */
        val GIPHY_STICKER_COMPARATOR = object : DiffUtil.ItemCallback<Data>() {
            override fun areItemsTheSame(
                oldItem: Data, newItem:
                Data
            ): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: Data,
                newItem: Data
            ): Boolean =
                oldItem == newItem
        }
    }

    inner class StickerViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        /**
         * The inflated layout must contain a view with the id image; otherwise findViewById
         * returns null and this non-null property throws.
         */
        val imageView: ImageView = view.findViewById(R.id.image)

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * A null item passes a null model to Glide rather than skipping the load, so a recycled
         * view still gets a new request in place of its old one.
         */
        fun bind(photo: Data?) {
            Glide.with(itemView)
                .load(photo?.images?.previewGif?.url)
                .override(Target.SIZE_ORIGINAL)
                .into(imageView)
        }

        override fun onClick(view: View) {
            // The grid shows the small preview, but the sticker added is built from the original
            // image URL.
            // A tap while the list updates has no position, and an unloaded item has no link.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            getItem(bindingAdapterPosition)?.images?.original?.url?.let { url ->
                ViewUtils.hideKeyboard(itemView)
                stickerSelectedListener.onStickerSelected(ImageSource.create(Uri.parse(url)))
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the cell to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder =
        StickerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.imgly_image_view, parent, false)
        )

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        // getItem also tells the paging library which position was read, which can start loading
        // the next page.
        holder.bind(getItem(position))
    }
}
