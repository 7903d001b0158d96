/*
 * Resolves an Android Context from Koin lazily, only when invoked. Holders can keep it as a plain
 * function and defer the lookup. The stored qualifier and parameter factory are passed through
 * unchanged.
 */
package com.calrano.ibliss.viewmodel

class ContextProvider(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : Function0<android.content.Context> {
    /**
     * A component with its own Koin scope resolves from that scope; any other component uses the
     * root scope.
     */
    override fun invoke(): android.content.Context = if (component is org.koin.core.component.KoinScopeComponent) {
        component.scope.get<android.content.Context>(
            clazz = android.content.Context::class,
            qualifier = qualifier,
            parameters = parameters
        )
    } else {
        component.getKoin().scopeRegistry.rootScope.get<android.content.Context>(
            clazz = android.content.Context::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
