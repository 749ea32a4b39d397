package com.bumptech.glide

import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.template.Template
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Request helpers.
 */
object c_2 {
    /** Tells whether [category] holds white (blank canvas) templates, shown by their ratio. */
    @JvmStatic
    fun isWhiteCategory(category: HomeTemplateCategory): Boolean = category.section == "template_white"

    /** Tells whether [template] is a custom-size canvas, whose size the user picks. */
    @JvmStatic
    fun isCustomSizeTemplate(template: Template): Boolean = template.id.startsWith("template_custom", ignoreCase = true)

    /** Wraps [file] as the multipart form part [name]. */
    @JvmStatic
    fun imageFormPart(file: File, name: String): MultipartBody.Part =
        MultipartBody.Part.createFormData(name, file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
}
