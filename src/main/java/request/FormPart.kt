package request

import okhttp3.MultipartBody

/** A plain text field of a multipart request, e.g. createFormPart("zoom_factor", "4"). */
fun createFormPart(name: String, value: String): MultipartBody.Part =
    MultipartBody.Part.createFormData(name, value)
