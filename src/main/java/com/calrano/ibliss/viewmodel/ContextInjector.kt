/*
 * Resolves a Context from Koin each time the instance is called, rather than once at construction,
 * so it can be passed wherever a () -> Context is expected.
 */
package com.calrano.ibliss.viewmodel

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ContextInjector(component: KoinComponent, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?): () -> Context {
    private val component: KoinComponent = component
    private val qualifier: Qualifier? = qualifier
    private val parameters: (() -> ParametersHolder)? = parameters

    override operator fun invoke(): Context {
        // A KoinScopeComponent resolves from its own scope; any other component falls back to the
        // Koin root scope.
        val scope: Scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(Context::class, qualifier, parameters)
    }
}
