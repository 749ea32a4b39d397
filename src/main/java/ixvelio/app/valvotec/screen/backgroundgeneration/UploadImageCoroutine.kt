/*
 * Sends one multipart image to the repository's retouch call, with null as its second argument.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import okhttp3.MultipartBody
import auth.token.SubscriptionRepository

internal suspend fun uploadImage(
    apiService: SubscriptionRepository,
    imagePart: MultipartBody.Part
) = apiService.retouchImage(imagePart, null)
