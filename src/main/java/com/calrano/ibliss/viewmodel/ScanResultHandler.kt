package com.calrano.ibliss.viewmodel

import com.polidea.rxandroidble2.scan.ScanResult
import kotlinx.coroutines.runBlocking
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Adapts the reduce syntax to a plain callback, so a scan subscriber can store each result in the
 * state.
 */
internal class ScanResultHandler(
    private val syntax: SimpleSyntax<BleViewState, BleSideEffect>
) : (ScanResult) -> Unit {
    override fun invoke(result: ScanResult) {
        // Blocks the scan callback until the result has been stored in the state
        runBlocking {
            syntax.reduce { AddScanResultReducer(result)(this) }
        }
    }
}
