package com.calrano.ibliss.ui.pages.voice

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calrano.ibliss.R

// Holds the VoicePage lambdas that the restored ComposableSingletonsVoicePage* pieces refer to
internal object ComposableSingletonsVoicePage {

  /** Title of the top bar. */
  val lambda1: @Composable () -> Unit = { Text(text = stringResource(id = R.string.tab_voice)) }

  /** Content of the 8 dp band. */
  val lambda17: @Composable () -> Unit = { ComposableSingletonsVoicePage17() }

  /** Content of the game-mode switch thumb. */
  val lambda24: @Composable () -> Unit = { EmptyPlaceholder() }

}

/** The receiver of the restored ComposableSingletonsVoicePageKt* pieces. */
internal typealias ComposableSingletonsVoicePageKt = ComposableSingletonsVoicePage
