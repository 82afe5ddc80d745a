/*
 * Saves a bitmap to a file as WEBP at quality 100, logging any open, compress or close failure
 * instead of throwing it.
 */
package core2.maz.com.core2.features.pdfviewer

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FileUtils {
    fun writeImageToFile(file: File, bmp: Bitmap){
        try {
            var out: FileOutputStream? = null
            try {
                out = FileOutputStream(file)
            } catch (e: Exception){
                e.printStackTrace()
            }
            if (out != null) {
                try {
                    bmp.compress(Bitmap.CompressFormat.WEBP, 100, out)
                } catch (e: Exception){
                    e.printStackTrace()
                }finally {
                    try {
                        out.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        // The bitmap is recycled in every case, even when the file could not be opened, so callers
        // must not use it after this call.
        bmp.recycle()
    }
}
