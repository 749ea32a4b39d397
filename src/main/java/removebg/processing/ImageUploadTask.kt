package removebg.processing

import multipart.BodyPart

class ImageUploadTask(
    private val activity: RemoveBackgroundViewModel,
    private val imagePart: BodyPart
) {

    suspend operator fun invoke() : Any? {
        // This returns the raw service result. The caller's safeApiCall turns it into ApiSuccess
        // or ApiFailure.
        return activity.apiService.removeBackground(imagePart)
    }
}
