/*
 * Captures List<ImageGraphicCategory> for Gson, the same type as ImageGraphicCategoryListType.
 */
package app.catalog

import com.google.gson.reflect.TypeToken
import ixvelio.app.valvotec.data.editor.ImageGraphicCategory

class ImageGraphicCategoryListTypeToken :
  TypeToken<List<ImageGraphicCategory>>() {}
