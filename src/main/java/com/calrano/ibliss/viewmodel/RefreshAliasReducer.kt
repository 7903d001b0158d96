/*
 * Produces a view state from a reported model. Its value is stored as model and is also passed
 * through the view model's alias lookup to set bleName.
 */
package com.calrano.ibliss.viewmodel

import com.calrano.earphonesdk.notify.Model
import org.orbitmvi.orbit.syntax.simple.SimpleContext

internal class RefreshAliasReducer(
    private val model: Model,
    private val viewModel: BleViewModel
) : (SimpleContext<BleViewState>) -> BleViewState {
    override fun invoke(ctx: SimpleContext<BleViewState>): BleViewState {
        return ctx.state.copy(
            bleName = viewModel.getAliasName(model.value),
            model = model.value
        )
    }
}
