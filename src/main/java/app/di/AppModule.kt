/*
 * Koin module that registers one singleton SubscriptionRepository built by DefinitionFactory
 * branch 0.
 */
package app.di

import auth.token.SubscriptionRepository
import org.koin.core.definition.Definition
import org.koin.dsl.module

object AppModule {
    @Suppress("UNCHECKED_CAST")
    val module = module {
        single(definition = DefinitionFactory(0) as Definition<SubscriptionRepository>)
    }
}
