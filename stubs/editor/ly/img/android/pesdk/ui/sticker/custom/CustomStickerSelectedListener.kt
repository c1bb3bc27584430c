// Stand-in for the photo editor SDK's CustomStickerSelectedListener (the editor SDK can't be had):
// told of the sticker that the user chose.
package ly.img.android.pesdk.ui.sticker.custom

import ly.img.android.pesdk.backend.decoder.ImageSource

fun interface CustomStickerSelectedListener {
    fun onStickerSelected(imageSource: ImageSource)
}
