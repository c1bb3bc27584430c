package ly.img.android.pesdk.giphy.model.state

/**
 * Settings of the Giphy sticker screen: the Giphy API key (without one the screen stays inert), and
 * the content rating and language that requests pass on to Giphy (Giphy's defaults when null).
 */
class GiphySettings {
    var apiKey: String = ""
    var rating: String? = null
    var language: String? = null
}
