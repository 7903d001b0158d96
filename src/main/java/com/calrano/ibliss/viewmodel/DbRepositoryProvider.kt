/*
 * Resolves a DbRepository from Koin each time it is invoked, so a holder can fetch the dependency
 * lazily.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.model.DbRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DbRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<DbRepository> {

    /**
     * A scope component resolves from its own scope, and any other component falls back to the
     * root scope, with the same qualifier and parameters.
     */
    override operator fun invoke(): DbRepository = when (component) {
        is KoinScopeComponent -> component.scope.get<DbRepository>(
            qualifier,
            parameters
        )
        else -> component.getKoin().scopeRegistry.rootScope.get<DbRepository>(
            qualifier,
            parameters
        )
    }
}
