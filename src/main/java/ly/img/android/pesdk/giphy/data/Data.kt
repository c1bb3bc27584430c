package ly.img.android.pesdk.giphy.data

import org.json.JSONObject

/**
 * One sticker of the Giphy API's answer: its id and the URLs of its small preview GIF and of the
 * original (the JSON's images.preview_gif and images.original).
 */
data class Data(val id: String, val images: Images) {
    data class Images(val previewGif: Image, val original: Image)

    data class Image(val url: String)

    companion object {
        fun fromJson(json: JSONObject): Data {
            val images = json.getJSONObject("images")
            return Data(
                json.getString("id"),
                Images(
                    Image(images.getJSONObject("preview_gif").getString("url")),
                    Image(images.getJSONObject("original").getString("url"))
                )
            )
        }
    }
}
