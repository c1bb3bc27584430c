// Stand-in for the photo editor SDK's ImageSource (the editor SDK can't be had): where an image
// that the editor is to load comes from.
package ly.img.android.pesdk.backend.decoder

import android.net.Uri

class ImageSource private constructor(val uri: Uri) {
    companion object {
        @JvmStatic
        fun create(uri: Uri) = ImageSource(uri)
    }
}
