/*
 * Declares the Retrofit endpoints the app calls. Each suspend method returns a Retrofit Response,
 * so callers such as safeApiCall or retryApiCall can inspect status, headers and body themselves.
 * Relative paths resolve against the Retrofit base URL, while absolute URLs in annotations and
 * @Url arguments replace it, so those requests reach other hosts. Multipart methods send each
 * MultipartBody.Part as the caller built it, and form methods send their fields URL-encoded.
 */
package auth.token

import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import ixvelio.app.valvotec.data.HomeCategoryResponse
import ixvelio.app.valvotec.data.TemplateCategoryResponse
import ixvelio.app.valvotec.data.backgroundgeneration.BackgroundGenerationResponse
import ixvelio.app.valvotec.data.backgroundgeneration.BackgroundGenerationStyleResponse
import ixvelio.app.valvotec.data.editor.ImageGraphicShape
import ixvelio.app.valvotec.data.editor.stock.SearchPhotoResult
import ixvelio.app.valvotec.data.editor.stock.StockCollectionItem
import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.network.model.EnhanceImageResponse
import ixvelio.app.valvotec.network.model.IpInfoModel
import ixvelio.app.valvotec.network.model.RemoveBackgroundResponse
import ixvelio.app.valvotec.network.model.RetouchResponse
import ixvelio.app.valvotec.network.model.RmbgResponse

interface SubscriptionRepository {

    /**
     * Takes a ready-made image part and zoom part; the caller sets the name and encoding of both.
     */
    @POST("api/enhance/v1/bg")
    @Multipart
    suspend fun enhanceImage(
        @Part inputImage: MultipartBody.Part,
        @Part zoomFactor: MultipartBody.Part
    ): Response<EnhanceImageResponse>

    @POST("api/rmbg/v1")
    @Multipart
    suspend fun removeBackground(
        @Part inputImage: MultipartBody.Part
    ): Response<RemoveBackgroundResponse>

    /**
     * Same endpoint as removeBackground, but the body is parsed into RmbgResponse instead.
     */
    @POST("api/rmbg/v1")
    @Multipart
    suspend fun removeBackgroundRmbg(
        @Part inputImage: MultipartBody.Part
    ): Response<RmbgResponse>

    /**
     * The whole URL comes from the caller, so this response type can be fetched from any host;
     * status is appended as a query parameter.
     */
    @GET
    suspend fun fetchHomeCategories(
        @Url url : String,
        @Query("status") status: String?
    ): Response<HomeCategoryResponse>

    /**
     * Shares its path with fetchTemplateCategory; only the query parameter name and the parsed
     * response type differ.
     */
    @GET("api/templates/v1/categories")
    suspend fun fetchHomeCategoriesByQuery(
        @Query("query") query: String,
        @Query("status") status: String?
    ): Response<HomeCategoryResponse>

    @GET
    suspend fun fetchShapesFromUrl(@Url url: String): Response<List<ImageGraphicShape>>

    /**
     * The absolute URL here ignores the base URL and fetches a fixed JSON list.
     */
    @GET("https://assets.editor.example/templates/jsons/backgrounds.json")
    suspend fun fetchBackgroundShapes(): Response<List<ImageGraphicShape>>

    @GET("api/templates/v1/categories")
    suspend fun fetchTemplateCategory(
        @Query("categoryId") categoryId: String,
        @Query("status") status: String?
    ): Response<TemplateCategoryResponse>

    @GET
    suspend fun fetchTemplate(@Url url: String): Response<Template>

    @GET("api/bgen/v1/styles")
    suspend fun fetchBackgroundStyles(): Response<BackgroundGenerationStyleResponse>

    /**
     * Each of the nine parts is passed through as the caller built it, so their names and values
     * must match what the endpoint expects.
     */
    @POST("api/bgen/v1")
    @Multipart
    suspend fun generateBackground(
        @Part inputImage: MultipartBody.Part,
        @Part styleId: MultipartBody.Part,
        @Part x: MultipartBody.Part,
        @Part y: MultipartBody.Part,
        @Part w: MultipartBody.Part,
        @Part h: MultipartBody.Part,
        @Part outW: MultipartBody.Part,
        @Part outH: MultipartBody.Part,
        @Part maskImage: MultipartBody.Part
    ): Response<BackgroundGenerationResponse>

    /**
     * Queries the ipinfo service at [url] (R.string.ipinfo_endpoint) rather than the app's own host.
     */
    @GET
    suspend fun fetchIpInfo(@Url url: String): Response<IpInfoModel>

    /**
     * Form-encoded, so installFromStore is sent as the string true or false.
     */
    @POST("https://api.publisher.example/api/apps/register_token.php")
    @FormUrlEncoded
    suspend fun registerToken(
        @Field(value = "deviceID") deviceId: String,
        @Field(value = "token_id") token: String,
        @Field(value = "code") code: String,
        @Field(value = "package") packageName: String,
        @Field(value = "os_version") osVersion: String,
        @Field(value = "version") version: String,
        @Field(value = "phone_name") phoneName: String,
        @Field(value = "country") country: String,
        @Field(value = "referrer") referrer: String,
        @Field(value = "install_from_store") installFromStore: Boolean
    ): Response<Unit>

    /**
     * currentTime and extend go out as their decimal string forms, and signature is sent as the
     * caller supplies it.
     */
    @POST("https://api.publisher.example/api/apps/transaction.php")
    @FormUrlEncoded
    suspend fun logTransaction(
        @Field(value = "deviceID") deviceId: String,
        @Field(value = "os") os: String,
        @Field(value = "sub_id") subId: String,
        @Field(value = "country") country: String,
        @Field(value = "current_time") currentTime: Long,
        @Field(value = "phone_name") phoneName: String,
        @Field(value = "os_version") osVersion: String,
        @Field(value = "version") version: String,
        @Field(value = "extend") extend: Int,
        @Field(value = "signature") signature: String
    ): Response<Unit>

    /**
     * The trailing slash is part of the relative path, so it stays in the resolved URL.
     */
    @POST("api/retouch/v1/")
    @Multipart
    suspend fun retouchImage(
        @Part inputImage: MultipartBody.Part,
        @Part imageId: MultipartBody.Part?
    ): Response<RetouchResponse>

    /**
     * Calls the Unsplash API directly, with the caller's client_id as a query parameter.
     */
    @GET("https://api.unsplash.com/search/photos")
    suspend fun searchPhotos(
        @Query("query") query: String,
        @Query("client_id") clientId: String
    ): Response<SearchPhotoResult>

    /**
     * collectionId is URL-encoded before it replaces {id} in the path.
     */
    @GET("https://api.unsplash.com/collections/{id}/photos")
    suspend fun fetchCollectionPhotos(
        @Path("id") collectionId: String,
        @Query("client_id") clientId: String
    ): Response<List<StockPhotoItem>>

    @GET("https://api.unsplash.com/users/sample-user/collections")
    suspend fun fetchCollections(
        @Query("client_id") clientId: String
    ): Response<List<StockCollectionItem>>

}
