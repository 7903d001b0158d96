/*
 * Resolves a MediaRepository from Koin on every invocation, so the lookup runs lazily and forwards
 * the stored qualifier and parameter factory unchanged.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.ibliss.model.MediaRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MediaRepositoryProvider(
	private val component: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : Function0<MediaRepository> {
	override fun invoke(): MediaRepository {
		// A scoped component resolves from its own scope, and any other component falls back to
		// the Koin root scope.
		val scope = when (component) {
			is KoinScopeComponent -> component.scope
			else -> component.getKoin().scopeRegistry.rootScope
		}
		
		return scope.get<MediaRepository>(
			qualifier = qualifier,
			parameters = parameters
		)
	}
}
