/*
 * Decodes a GIF from a stream into a GL 2D texture and lets callers choose the shown frame by
 * time. setInputStream builds the decoder, records each frame's start offset and the total loop
 * length, then seeks to time zero. setTime wraps a time into that loop and maps it to a frame with
 * a floor lookup. updateTexture uploads the decoder's current frame. A fair read-write lock guards
 * the decoder and frame table: replacing or releasing takes the write lock, while seeking and
 * uploading take the read lock.
 */
package ly.img.android.opengl.textures

import android.opengl.GLES20
import android.util.Log

import java.io.InputStream
import java.util.TreeMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

import ly.img.android.opengl.canvas.GlObject
import ly.img.android.pesdk.utils.ThreadUtils

import pl.droidsonroids.gif.GifOptions
import pl.droidsonroids.gif.GifTexImage2D
import pl.droidsonroids.gif.InputSource

open class GlGifTexture : GlTexture(GLES20.GL_TEXTURE_2D), AsyncTextureInterface {

    override var textureWidth = 1
    override var textureHeight = 1

    protected var gifTexture: GifTexImage2D? = null
    protected var completeDuration: Long = 0L
    /**
     * Maps each frame's start time to its index; for example, durations 100, 50 and 200 give keys
     * 0, 100 and 150, with a total of 350.
     */
    protected val frameList = TreeMap<Long, Int>()


    override val isExternalTexture = false
    override fun onAttach(handle: Int) {}


    private val readWriteLock = ReentrantReadWriteLock(true)


    fun setInputStream(stream: InputStream) {
        readWriteLock.write {
            // The previous decoder is kept so it is recycled only after the new one has been
            // published.
            val texture = gifTexture

            val source = InputSource.InputStreamSource(stream)
            val gifOptions = GifOptions()
            gifOptions.setInIsOpaque(false)
            gifOptions.setInSampleSize(1)
            val gifImage = GifTexImage2D(source, gifOptions)
            // Frames are selected through setTime, so the built-in playback is slowed down to almost nothing.
            gifImage.setSpeed(0.00001f)

            var duration: Long = 0

            completeDuration = 0
            frameList.clear()
            for (i in 0..gifImage.numberOfFrames - 1) {
                frameList.put(duration, i)
                duration += gifImage.getFrameDuration(i)
            }
            // If every frame has zero duration this stays 0, and setTime then always looks up key
            // 0.
            completeDuration = duration

            textureWidth = gifImage.width
            textureHeight = gifImage.height

            gifTexture = gifImage
            texture?.recycle()
        }
        // Runs after the write lock is released and shows the frame at time zero.
        setTime(0)
    }

    override fun onRelease() {
        super.onRelease()
        readWriteLock.write {
            gifTexture?.recycle()
            gifTexture = null
        }
    }

    fun setTime(time: Long) {
        readWriteLock.read {
            // With a total of 350, a time of 500 wraps to 150, and floorKey returns 150, which is
            // frame 2. The key is null only when there are no frames.
            val key = frameList.floorKey(if (completeDuration > 0) time % completeDuration else 0L)
            if (key != null) {
                frameList[key]?.also { frameIndex ->
                    try {
                        gifTexture?.also { texture ->
                            if (texture.getCurrentFrameIndex() != frameIndex) {
                                texture.seekToFrame(frameIndex)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

            }

        }
    }

    @Throws(InterruptedException::class)
    override fun updateTexture(): Boolean {
        readWriteLock.read {
            // Without a decoder it returns false before touching GL.
            val texture = gifTexture ?: return false

            attach()

            if (textureHandle != -1) {
                // Retry the upload, freeing GL memory whenever it runs out.
                var tryToLoadTexture = 5
                var textureLoaded = false
                // Runs up to 5 rounds of up to 10 uploads each, sleeping 1 ms between rounds. Each
                // out-of-memory upload asks the current GL render to free memory before it tries
                // again.
                while (tryToLoadTexture-- > 0) {
                    var timeOut = 10
                    while (timeOut-- > 0) {

                        GLES20.glBindTexture(textureTarget, textureHandle)
                        texture.glTexImage2D(textureTarget, 0)

                        if (GlObject.glIsOutOfMemory()) {
                            ThreadUtils.getGlRenderIfExists()?.freeMemory()
                        } else {
                            textureLoaded = true
                            break
                        }
                    }

                    if (textureLoaded) {
                        break
                    } else {
                        Thread.sleep(1)
                    }
                }

                if (textureLoaded) {
                    // Only a successful upload marks the texture as changed.
                    textureChanged()
                    return true
                }


            } else {
                Log.e("Texture", "Error loading texture.")

            }

            return false
        }
    }

    override fun bindTexture(slot: Int): Int {
        return super.bindTexture(slot)
    }

    override fun bindTexture(uniform: Int, slot: Int) {
        super.bindTexture(uniform, slot)
    }

}
