/*
 * Wraps a list of templates; an absent list stays null.
 */
package ixvelio.app.valvotec.data

import ixvelio.app.valvotec.data.template.Template

data class TemplateCategoryResponse(
    val templates: List<Template>? = null,
)
