package survey.composable

import b1.d0_2
import b1.x_2
import r1.l_2
import y1.c_2

// Composable lambda instances shared by the survey screen.
internal object ComposableSingletons2 {
    /**
     * Each key passed to c_2.c here must match the key its lambda object passes to n_2.T, so
     * change both together.
     */
    val paddingLambda: Function3<x_2, l_2, Int, Unit> = c_2.c(
        223365105, false,
        PaddingLambda
    )
    val stopAnswerButtonLambda: Function3<d0_2, l_2, Int, Unit> = c_2.c(
        -1207258625, false,
        StopAnswerButtonLambda
    )
    val cancelButtonLambda: Function3<d0_2, l_2, Int, Unit> = c_2.c(
        -1680494275, false,
        CancelButtonLambda
    )
    val confirmStopLambda: Function2<l_2, Int, Unit> = c_2.c(
        -336522536, false,
        ConfirmStopLambda
    )
    val discardAnswersLambda: Function2<l_2, Int, Unit> = c_2.c(
        -573140361, false,
        DiscardAnswersLambda
    )
}
