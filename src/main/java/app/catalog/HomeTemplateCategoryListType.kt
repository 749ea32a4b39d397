/*
 * Captures the generic type List<HomeTemplateCategory> so Gson can deserialize it.
 */
package app.catalog

import com.google.gson.reflect.TypeToken
import ixvelio.app.valvotec.data.HomeTemplateCategory

class HomeTemplateCategoryListType :
  TypeToken<List<HomeTemplateCategory>>() {}
