package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.model.BleRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves BleRepository from Koin again on every invoke, rather than once at construction.
 */
class BleRepositoryInjector(component: KoinComponent, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?): () -> BleRepository {
    private val component: KoinComponent = component
    private val qualifier: Qualifier? = qualifier
    private val parameters: (() -> ParametersHolder)? = parameters

    override operator fun invoke(): BleRepository {
        // Components with their own Koin scope resolve from it; all others use the root scope.
        val scope: Scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(BleRepository::class, qualifier, parameters)
    }
}
