/*
 * Builds objects by numeric id. Ids 0 to 24 construct repositories, helpers and view models,
 * taking each constructor argument from the Scope passed as receiver. Ids 25 to 28 transform the
 * second argument, and any id outside 0 to 28 returns field a of the argument cast to n2.y_2. The
 * id is fixed when the instance is made, so one instance always takes the same branch. AppModule
 * uses id 0 as a Koin Definition through an unchecked cast, which works because a Definition is a
 * function of a Scope receiver and a parameter holder.
 */
package app.di

import app.editor.actions.BackgroundGenerationHelper
import actions.EditorActionsViewModel
import auth.token.SubscriptionRepository
import auth.AuthCredentialsLoader
import collection.CollectionViewModel
import common.DefaultViewModel
import data.FileStorage
import app.catalog.HomeCategoryRepository
import app.catalog.MediaSource
import app.catalog.PremiumBillingManager
import app.catalog.RecentTemplateStore
import app.catalog.StockApiClient
import app.catalog.TempImageStore
import app.catalog.TemplateImageHelper
import editor.EditorViewModel
import mainscreen.MainActionsViewModel
import org.koin.core.scope.Scope
import app.premium.PremiumPurchaseViewModel
import processing.ProcessingViewModel
import removal.BackgroundRemovalViewModel
import removebg.RemoveBgEditorViewModel
import retrofit2.Retrofit
import app.valvotec.search.SearchViewModel
import ixvelio.app.valvotec.screen.backgroundgeneration.BackgroundGenerationViewModel
import ixvelio.app.valvotec.screen.backgroundgeneration.ImageProcessingViewModel
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic.GraphicInsertLayerViewModel
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock.StockInsertLayerViewModel
import ixvelio.app.valvotec.screen.home.project.RecentProjectViewModel
import ixvelio.app.valvotec.screen.picker.ImagePickerViewModel
import ixvelio.app.valvotec.screen.removebg.crop.CropViewModel
import splash.SplashViewModel
import template.AiTemplateRepository
import template.CategoryAiRepository
import templatelist.TemplateListViewModel
import tier.PremiumViewModel
import tier.TierLoader

// Two-argument definitions selected by id: dependency definitions and saver functions
class DefinitionFactory(val classId: Int) : (Any?, Any?) -> Any? {

    /**
     * Koin passes the Scope as receiver and the definition parameters as second argument; branches
     * 0 to 24 read only the receiver. A receiver of another type makes the cast throw
     * ClassCastException, and a get for a type missing from the graph fails out of this call.
     */
    override fun invoke(receiver: Any?, argument: Any?): Any? {
        return when (classId) {
            0 -> {
                val scope = receiver as Scope
                val retrofit = scope.get<Retrofit>()
                // Retrofit.create returns an implementation of the SubscriptionRepository
                // interface backed by the scope's Retrofit instance; under AppModule's single it
                // is created once and reused.
                retrofit.create(SubscriptionRepository::class.java)
            }
            1 -> {
                val scope = receiver as Scope
                // With AppModule loaded, this and every other get of SubscriptionRepository
                // receive the single proxy built by branch 0.
                AuthCredentialsLoader(scope.get<SubscriptionRepository>())
            }
            2 -> {
                val scope = receiver as Scope
                StockInsertLayerViewModel(scope.get<StockApiClient>())
            }
            3 -> {
                val scope = receiver as Scope
                RecentProjectViewModel(scope.get<RecentTemplateStore>(), scope.get<FileStorage>())
            }
            4 -> {
                val scope = receiver as Scope
                BackgroundGenerationViewModel(scope.get<SubscriptionRepository>(), scope.get<PremiumBillingManager>())
            }
            5 -> {
                val scope = receiver as Scope
                BackgroundGenerationHelper(scope.get<SubscriptionRepository>(), scope.get<PremiumBillingManager>())
            }
            6 -> {
                val scope = receiver as Scope
                AiTemplateRepository(scope.get<SubscriptionRepository>())
            }
            7 -> {
                val scope = receiver as Scope
                SearchViewModel(scope.get<HomeCategoryRepository>(), scope.get<TemplateImageHelper>())
            }
            8 -> {
                val scope = receiver as Scope
                MainActionsViewModel(
                    scope.get<HomeCategoryRepository>(),
                    scope.get<PremiumBillingManager>(),
                    scope.get<TemplateImageHelper>()
                )
            }
            9 -> {
                val scope = receiver as Scope
                TemplateListViewModel(scope.get<HomeCategoryRepository>(), scope.get<TemplateImageHelper>())
            }
            10 -> {
                val scope = receiver as Scope
                CategoryAiRepository(scope.get<HomeCategoryRepository>())
            }
            // Needs no dependencies and ignores both arguments, as do ids 17 and 23, so it works
            // even without a Scope.
            11 -> CollectionViewModel()
            12 -> {
                val scope = receiver as Scope
                ProcessingViewModel(
                    scope.get<PremiumBillingManager>(),
                    scope.get<SubscriptionRepository>(),
                    scope.get<FileStorage>()
                )
            }
            13 -> {
                val scope = receiver as Scope
                PremiumPurchaseViewModel(scope.get<TemplateImageHelper>(), scope.get<SubscriptionRepository>())
            }
            14 -> {
                val scope = receiver as Scope
                ImagePickerViewModel(scope.get<MediaSource>(), scope.get<PremiumBillingManager>())
            }
            15 -> {
                val scope = receiver as Scope
                // start() runs before the object is returned, so the caller gets an already
                // started view model; each run of this branch builds and starts a new one.
                val viewModel: ImageProcessingViewModel = BackgroundRemovalViewModel(scope.get<TemplateImageHelper>())
                viewModel.start()
                viewModel
            }
            16 -> {
                val scope = receiver as Scope
                // Same build-then-start order as id 15, here with PremiumViewModel.
                val viewModel: ImageProcessingViewModel = PremiumViewModel(scope.get<TemplateImageHelper>())
                viewModel.start()
                viewModel
            }
            17 -> SplashViewModel()
            18 -> {
                val scope = receiver as Scope
                RemoveBgEditorViewModel(scope.get<TempImageStore>())
            }
            19 -> {
                val scope = receiver as Scope
                EditorViewModel(
                    scope.get<PremiumBillingManager>(),
                    scope.get<SubscriptionRepository>(),
                    scope.get<TempImageStore>()
                )
            }
            20 -> {
                val scope = receiver as Scope
                CropViewModel(scope.get<PremiumBillingManager>(), scope.get<TempImageStore>())
            }
            21 -> {
                val scope = receiver as Scope
                EditorActionsViewModel(
                    scope.get<PremiumBillingManager>(),
                    scope.get<FileStorage>(),
                    scope.get<RecentTemplateStore>()
                )
            }
            22 -> {
                val scope = receiver as Scope
                TierLoader(scope.get<PremiumBillingManager>())
            }
            23 -> DefaultViewModel()
            24 -> {
                val scope = receiver as Scope
                GraphicInsertLayerViewModel(scope.get<SubscriptionRepository>())
            }
            25 -> {
                // Slot 0 takes field b unchanged, and slot 1 takes field a after k2.z_2.a combines
                // it with the field k2.z_2.a and the receiver cast to y0.b_2. The order is b then
                // a, and the array is then spread into ck.q_2.H.
                val values = arrayOfNulls<Any>(2)
                val saverScope = receiver as y0.b_2
                val value = argument as k2.e_2
                values[0] = value.b
                val saver = k2.z_2.a
                values[1] = k2.z_2.a(value.a, saver, saverScope)
                ck.q_2.H(*values)
            }
            // Returns field a of the argument and ignores the receiver; an argument of another
            // type throws ClassCastException.
            26 -> (argument as u2.l_2).a
            27 -> {
                val values = arrayOfNulls<Float>(2)
                val value = argument as u2.p_2
                // Fields a then b go into slots 0 and 1 of a Float array; this branch never
                // touches the receiver.
                values[0] = value.a
                values[1] = value.b
                ck.q_2.H(*values)
            }
            28 -> {
                val values = arrayOfNulls<Any>(2)
                val saverScope = receiver as y0.b_2
                val value = argument as u2.q_2
                val first = value.a
                // Both fields follow the same path: wrap with w2.n_2, then pass to k2.z_2.a with
                // the field k2.z_2.q and the receiver. The results fill slots 0 and 1 in field
                // order a, b.
                val firstUnit = w2.n_2(first)
                val saver = k2.z_2.q
                values[0] = k2.z_2.a(firstUnit, saver, saverScope)
                values[1] = k2.z_2.a(w2.n_2(value.b), saver, saverScope)
                ck.q_2.H(*values)
            }
            else -> (argument as n2.y_2).a
        }
    }
}
