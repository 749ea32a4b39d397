/*
 * Declares the app's Koin modules. networkModule builds the backend HTTP stack, dataModule the
 * stores, repositories and helpers, and screenModule the view models. appModules lists all three
 * together. Each single is created once, on first request, and then shared. Each viewModel
 * definition gives one instance per ViewModel owner. Every get() resolves by the constructor
 * parameter's type, so each dependency must be declared in one of these modules, or Koin fails
 * when that definition is first created.
 */
package app.di

import app.catalog.HomeCategoryRepository
import app.catalog.MediaSource
import app.catalog.PremiumBillingManager
import app.catalog.RecentTemplateStore
import app.catalog.RemoteConfig
import app.catalog.StockApiClient
import app.ads2.ConsentFlow
import app.ads2.ConsentHelper
import collection.CollectionViewModel
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic.GraphicInsertLayerViewModel
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock.StockInsertLayerViewModel
import app.catalog.TempImageStore
import app.catalog.TemplateImageHelper
import app.editor.actions.BackgroundGenerationHelper
import ixvelio.app.valvotec.screen.backgroundgeneration.BackgroundGenerationViewModel
import app.editor.actions.EditorViewModel
import ixvelio.app.valvotec.data.AppPreferences
import auth.token.AuthInterceptor
import auth.token.FixedHostInterceptor
import auth.token.SubscriptionRepository
import auth.token.TimeoutInterceptor
import auth.token.TokenAuthenticator
import auth.token.TokenProvider
import inappupdate.InAppUpdateManager
import ixvelio.app.valvotec.screen.picker.ImagePickerViewModel
import repository.AlbumRepository
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.home.project.RecentProjectViewModel
import app.valvotec.search.SearchViewModel
import main.MainViewModel
import mainscreen.actions.HomeViewModel
import removebg.RemoveBackgroundViewModel
import templatecategory.TemplateCategoryViewModel
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import saveimage.FetchAction
import retrofit2.converter.gson.GsonConverterFactory
import splash.SplashViewModel
import timesync.ServerTimeRepository

/** The backend client: Retrofit on R.string.base_endpoint over OkHttp with the auth headers. */
val networkModule = module {
    // This uses the same base_endpoint string as the Retrofit instance below.
    single { ServerTimeRepository(androidContext().getString(R.string.base_endpoint)) }
    single { TokenProvider(get(), androidApplication()) }
    // Interceptors run in the order they are added: FixedHostInterceptor, then AuthInterceptor,
    // then TimeoutInterceptor. OkHttp calls the authenticator only after an authentication
    // challenge such as a 401 response.
    single {
        OkHttpClient.Builder()
            .addInterceptor(FixedHostInterceptor(androidContext().getString(R.string.fixed_hosts_endpoint)))
            .addInterceptor(AuthInterceptor(get(), androidApplication()))
            .addInterceptor(TimeoutInterceptor())
            .authenticator(TokenAuthenticator(get()))
            .eventListener(RequestEventLogger())
            .build()
    }
    // client(get()) reuses the OkHttpClient single above, so every service call goes through those
    // interceptors. Retrofit rejects a base URL that does not end in "/", which would throw when
    // this single is first built.
    single {
        Retrofit.Builder()
            .baseUrl(androidContext().getString(R.string.base_endpoint))
            .client(get())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    // AppModule declares this through DefinitionFactory(0), which stays out of the build (see README).
    single { get<Retrofit>().create(SubscriptionRepository::class.java) }
}

/**
 * MaskProcessor receives, through get(), the TempImageStore declared on the next line.
 */
val dataModule = module {
    single { TempImageStore(androidApplication()) }
    single { TemplateImageHelper(androidApplication(), get(), get()) }
    single { RecentTemplateStore(androidContext()) }
    single { HomeCategoryRepository(get()) }
    // RemoteConfig is passed as the object itself rather than resolved from Koin.
    single { PremiumBillingManager(androidContext(), RemoteConfig, get()) }
    single { MediaSource(androidApplication()) }
    single { AppPreferences(androidContext()) }
    single { StockApiClient(androidContext(), get()) }
    single { ConsentHelper(androidContext()) }
    single { ConsentFlow(androidContext(), get()) }
    single { AlbumRepository(get()) }
    single { app.catalog.MediaSaver(get()) }
    single { app.catalog.MaskProcessor(get()) }
}

/**
 * Each view model lives as long as the activity or fragment that requests it, and survives
 * configuration changes.
 */
val screenModule = module {
    viewModel { SplashViewModel() }
    viewModel { MainViewModel() }
    viewModel { RecentProjectViewModel(get(), get()) }
    viewModel { HomeViewModel(get()) }
    viewModel { TemplateCategoryViewModel(get()) }
    viewModel { SearchViewModel(get(), get()) }
    viewModel { RemoveBackgroundViewModel(get(), get()) }
    viewModel { ImagePickerViewModel(get(), get()) }
    viewModel { FetchAction(get()) }
    viewModel { EditorViewModel(get(), get(), get()) }
    viewModel { BackgroundGenerationHelper(get(), get()) }
    viewModel { BackgroundGenerationViewModel(get(), get()) }
    viewModel { GraphicInsertLayerViewModel(get()) }
    viewModel { StockInsertLayerViewModel(get()) }
    viewModel { CollectionViewModel(get()) }
    // Three different classes named EditorViewModel are registered. Koin keys them by their full
    // class, so the definitions do not replace one another.
    viewModel { app.removebg.editor.EditorViewModel(get()) }
    viewModel { app.valvotec.removebg.EditorViewModel(get(), get(), get()) }
    viewModel { ixvelio.app.valvotec.screen.removebg.crop.CropViewModel(get(), get()) }
    viewModel { app.premium.tier.ETierViewModel(get()) }
    // InAppUpdateManager is declared as a single, so all screens share one instance.
    single { InAppUpdateManager() }
}

/**
 * Collects the three modules so they can be loaded together in one call.
 */
val appModules = listOf(networkModule, dataModule, screenModule)
