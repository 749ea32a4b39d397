/*
 * Captures the generic type List<Template> so Gson can deserialize it.
 */
package app.catalog

import com.google.gson.reflect.TypeToken
import ixvelio.app.valvotec.data.template.Template

class WhiteTemplateListType :
  TypeToken<List<Template>>() {}
