package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.model.SpRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves SpRepository from Koin again on every invoke, rather than once at construction.
 */
class SpRepositoryInjector(component: KoinComponent, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?): () -> SpRepository {
    private val component: KoinComponent = component
    private val qualifier: Qualifier? = qualifier
    private val parameters: (() -> ParametersHolder)? = parameters

    override operator fun invoke(): SpRepository {
        // A component's own Koin scope wins; otherwise lookup falls back to the root scope.
        val scope: Scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(SpRepository::class, qualifier, parameters)
    }
}
