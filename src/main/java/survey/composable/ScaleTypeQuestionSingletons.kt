package survey.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * The mark under the selected scale value: the checked icon of ComposableSingletons.checkLambda.
 */
object ScaleTypeQuestionSingletons {
    private val selected: @Composable AnimatedVisibilityScope.() -> Unit = {
        ComposableSingletons.checkLambda(true)
    }

    fun selectedContent(): @Composable AnimatedVisibilityScope.() -> Unit = selected
}
