// Stand-in for the photo editor SDK's CustomStickersFragment (the editor SDK can't be had): a
// sticker tool's screen, to which the editor hands the listener of chosen stickers.
package ly.img.android.pesdk.ui.sticker.custom

import androidx.fragment.app.Fragment

open class CustomStickersFragment : Fragment() {
    lateinit var stickerSelectedListener: CustomStickerSelectedListener
}
