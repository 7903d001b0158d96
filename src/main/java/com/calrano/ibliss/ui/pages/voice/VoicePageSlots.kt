package com.calrano.ibliss.ui.pages.voice

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calrano.ibliss.R

// Holds the VoicePage slot lambdas, and receives the VoicePage pieces declared as its extensions
internal object VoicePageSlots {

  /** Title of the top bar. */
  val topBarTitle: @Composable () -> Unit = { Text(text = stringResource(id = R.string.tab_voice)) }

  /** Content of the 8 dp band. */
  val bandContent: @Composable () -> Unit = { EmptyBandContent() }

  /** Content of the game-mode switch thumb. */
  val switchThumbContent: @Composable () -> Unit = { EmptyPlaceholder() }

}
