/*
 * Adds a TextWatcher that passes the full text after each change, with a null Editable sent as an
 * empty string. Each call adds one more watcher, and nothing is returned for removing it.
 */
package app.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.addAfterTextChangedAction(textChangedAction: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(edit: Editable?) {
            textChangedAction(edit?.toString() ?: "")
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            //nop
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            //nop
        }
    })
}
