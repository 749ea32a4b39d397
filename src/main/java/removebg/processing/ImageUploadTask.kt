package removebg.processing

import ixvelio.app.valvotec.network.model.RmbgResponse
import okhttp3.MultipartBody
import removebg.RemoveBackgroundViewModel
import retrofit2.Response

class ImageUploadTask(
    private val activity: RemoveBackgroundViewModel,
    private val imagePart: MultipartBody.Part
) {

    suspend operator fun invoke() : Response<RmbgResponse> {
        // This returns the raw service result. The caller's safeApiCall turns it into ApiSuccess
        // or ApiError.
        return activity.apiService.removeBackgroundRmbg(imagePart)
    }
}
