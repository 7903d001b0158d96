package com.calrano.ibliss.viewmodel

/**
 * Supplies the Koin-bound Context on each call, without caching.
 */
class ContextProvider(
    private val thisInject: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : Function0<android.content.Context> {
    /**
     * Uses the component's own scope when it has one, otherwise the root scope.
     */
    override fun invoke(): android.content.Context = if (thisInject is org.koin.core.component.KoinScopeComponent) {
        (thisInject as org.koin.core.component.KoinScopeComponent).scope.get<android.content.Context>(
            clazz = android.content.Context::class,
            qualifier = qualifier,
            parameters = parameters
        )
    } else {
        thisInject.getKoin().scopeRegistry.rootScope.get<android.content.Context>(
            clazz = android.content.Context::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
