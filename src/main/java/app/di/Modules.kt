package app.di

import app.catalog.RecentTemplateStore
import app.catalog.TempImageStore
import app.catalog.TemplateImageHelper
import auth.token.AuthInterceptor
import auth.token.SubscriptionRepository
import auth.token.TimeoutInterceptor
import auth.token.TokenAuthenticator
import auth.token.TokenProvider
import inappupdate.InAppUpdateManager
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.home.project.RecentProjectViewModel
import main.MainViewModel
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import splash.SplashViewModel
import startup.StartupManager
import timesync.ServerTimeRepository

/** The backend client: Retrofit on R.string.base_endpoint over OkHttp with the auth headers. */
val networkModule = module {
    single { ServerTimeRepository(androidContext().getString(R.string.base_endpoint)) }
    single { TokenProvider(get(), androidApplication()) }
    single {
        OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(get(), androidApplication()))
            .addInterceptor(TimeoutInterceptor())
            .authenticator(TokenAuthenticator(get()))
            .eventListener(RequestEventLogger())
            .build()
    }
    single {
        Retrofit.Builder()
            .baseUrl(androidContext().getString(R.string.base_endpoint))
            .client(get())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    // AppModule declares this through DefinitionFactory(0), which is not in the build yet.
    single { get<Retrofit>().create(SubscriptionRepository::class.java) }
}

val dataModule = module {
    single { TempImageStore(androidApplication()) }
    single { TemplateImageHelper(androidApplication(), get(), get()) }
    single { RecentTemplateStore(androidContext()) }
}

val screenModule = module {
    viewModel { SplashViewModel() }
    viewModel { MainViewModel() }
    viewModel { RecentProjectViewModel(get(), get()) }
    single { InAppUpdateManager() }
    factory { StartupManager() }
}

val appModules = listOf(networkModule, dataModule, screenModule)
