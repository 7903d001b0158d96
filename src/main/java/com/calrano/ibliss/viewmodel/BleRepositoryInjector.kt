/*
 * Resolves a BleRepository from Koin each time it is invoked, so the caller can defer the lookup
 * until the repository is first needed.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.model.BleRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BleRepositoryInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> BleRepository {
    override fun invoke(): BleRepository {
        // A KoinScopeComponent resolves from its own scope; any other component falls back to the
        // global root scope.
        val scope = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
        // The qualifier and the parameters factory are passed through unchanged.
        return scope.get(BleRepository::class, qualifier, parameters)
    }
}
