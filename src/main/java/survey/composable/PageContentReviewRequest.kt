/*
 * Builds a scrolling page that asks the user to also post a review. It shows a title, a cropped
 * illustration and two paragraphs with bold markup that name reviewLabel and questionText, above a
 * bottom bar whose OK and cancel buttons call actionOK and actionCancel. Nothing is remembered
 * here apart from the scroll position.
 */
package survey.composable

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import jp.lanlebex.jiriri.R

@SuppressLint("ComposableNaming")
@Composable
fun PageContentReviewRequest(
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier,
    reviewLabel: String, questionText: String, actionOK: () -> Unit, actionCancel: () -> Unit
) {
    // The bottom bar gets whatever value SurveyScaffold hands its slot as it. The OK button is
    // always enabled, so the user can always go on to post.
    SurveyScaffold(
        paddingValues,
        modifier = modifier,
        bottomBar = {
            SurveyScreenBottomBar(it,
                onOKClick = actionOK, labelOK = "クチコミを投稿する", enabledOK = true,
                onCancelClick = actionCancel, labelCancel = "投稿しない")
        }
    ) { _ ->
        // The outer padding values are applied here, not the scaffold's content padding
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(paddingValues)
                .padding(16.dp, 24.dp, 16.dp, 32.dp)
        ) {
            Text("クチコミ投稿のお願い", style = MaterialTheme.typography.titleLarge)
            // fillMaxWidth comes before aspectRatio, so the width sets the box size; for example,
            // a 360dp slot gives a 270dp-tall box. The padding comes after, so it shrinks the
            // drawn area to 360 by 246, and Crop fills that area.
            Image(
                painterResource(R.drawable.customer_reviews),
                null,
                modifier = modifier
                    .fillMaxWidth()
                    .aspectRatio(4.0f / 3, true)
                    .padding(top = 16.dp, bottom = 8.dp),
                contentScale = ContentScale.Crop
            )
            // reviewLabel is inserted as-is into a string with <b> tags that goes to HtmlText.
            HtmlText("よろしければ、<b>${reviewLabel}</b>への投稿にもご協力をお願いします。",
                Modifier.padding(vertical = 8.dp)
            )
            // The two literals are joined into one string, so the quoted question and the bold
            // instruction are passed to HtmlText as a single paragraph.
            HtmlText("「${questionText}」の回答内容がコピーされますので、" +
                "<b>クチコミ入力欄にペースト</b>してすぐに投稿できます。",
                Modifier.padding(vertical = 8.dp)
            )
        }
    }
}
