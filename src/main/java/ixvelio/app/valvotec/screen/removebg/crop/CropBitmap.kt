/*
 * An Operation that carries a crop rectangle, which may be null.
 */
package ixvelio.app.valvotec.screen.removebg.crop

import android.graphics.Rect
import model.Operation

data class CropBitmap(val rect: Rect?) : Operation()
