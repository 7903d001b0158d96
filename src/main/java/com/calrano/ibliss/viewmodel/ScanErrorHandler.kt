/*
 * Handles a scan failure by stopping the scan in every case.
 */
package com.calrano.ibliss.viewmodel

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax

internal class ScanErrorHandler(
    private val syntax: SimpleSyntax<BleViewState, BleSideEffect>,
    private val viewModel: BleViewModel
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // The repository is told of the failure only when no results were collected.
        if (syntax.state.scanResults.isEmpty()) {
            viewModel.repository.notifyFail()
        }
        viewModel.stopScan()
    }
}
