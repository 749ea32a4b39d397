/*
 * Gson type token carrying List<Template>, so generic template lists deserialize with their
 * element type.
 */
package app.catalog

import com.google.gson.reflect.TypeToken
import ixvelio.app.valvotec.data.template.Template

class TemplateListType : TypeToken<List<Template>>()
