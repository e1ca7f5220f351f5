package survey.composable

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

/**
 * Text given as HTML markup (bold and the like), drawn in the body style.
 */
@Composable
fun HtmlText(html: String, modifier: Modifier = Modifier) {
    Text(AnnotatedString.fromHtml(html), modifier, style = MaterialTheme.typography.bodyLarge)
}
