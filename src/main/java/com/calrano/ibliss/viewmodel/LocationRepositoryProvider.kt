/*
 * Fetches the LocationRepository from Koin only when invoked, so holders can defer the lookup
 * until first use.
 */
package com.calrano.ibliss.viewmodel

class LocationRepositoryProvider(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : Function0<com.calrano.ibliss.model.LocationRepository> {
    /**
     * A component carrying its own Koin scope resolves from that scope; all others use the root
     * scope. The same qualifier and parameter factory are passed either way, and resolution
     * repeats on every call.
     */
    override fun invoke(): com.calrano.ibliss.model.LocationRepository = if (component is org.koin.core.component.KoinScopeComponent) {
        component.scope.get<com.calrano.ibliss.model.LocationRepository>(
            clazz = com.calrano.ibliss.model.LocationRepository::class,
            qualifier = qualifier,
            parameters = parameters
        )
    } else {
        component.getKoin().scopeRegistry.rootScope.get<com.calrano.ibliss.model.LocationRepository>(
            clazz = com.calrano.ibliss.model.LocationRepository::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
