package com.calrano.ibliss.ui.pages.voice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.calrano.ibliss.R

/**
 * Composable lambdas used by the delete dialog.
 */
object DeleteDialogSlots {
  /**
   * Label of the cancel button.
   */
  internal val cancelLabel: @Composable (RowScope.() -> Unit) =  { ->
    val text = stringResource(R.string.text_cancel)
    val family = FontFamily(Font(R.font.pingfang_medium))
    val color = Color(4289704371)
    val fontSize = 16.sp
    val align = TextAlign.Center
    Text(text=text, color=color, fontSize=fontSize, fontFamily=family, textAlign=align)
  }

  /**
   * Label of the confirm button.
   */
  internal val confirmLabel: @Composable (RowScope.() -> Unit) =  { ->
    val text = stringResource(R.string.text_determine)
    val family = FontFamily(Font(R.font.pingfang_medium))
    val color = Color(4279440922)
    val fontSize = 16.sp
    val align = TextAlign.Center
    Text(text=text, color=color, fontSize=fontSize, fontFamily=family, textAlign=align)
  }

  /**
   * Shows DeleteDialog with its default arguments.
   */
  internal val defaultDeleteDialog: @Composable () -> Unit =  { ->
    DeleteDialog()
  }
}
