package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.model.DbRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves DbRepository from Koin again on every invoke, rather than once at construction.
 */
class DbRepositoryInjector(component: KoinComponent, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?): () -> DbRepository {
    private val component: KoinComponent = component
    private val qualifier: Qualifier? = qualifier
    private val parameters: (() -> ParametersHolder)? = parameters

    override operator fun invoke(): DbRepository {
        // A component's own Koin scope wins; otherwise lookup falls back to the root scope.
        val scope: Scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(DbRepository::class, qualifier, parameters)
    }
}
