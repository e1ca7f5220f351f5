package jp.lanlebex.card.ui.userattribute

import android.os.Bundle
import app.model.Profile

/**
 * The attribute dialog for an attribute fetched from the server (it can be closed), or for the one the caller
 * holds (localAttribute; answered before it closes).
 */
fun DiagFragAttribute.Companion.newInstance(localAttribute: Profile?, needsToFetchFromServer: Boolean) =
    DiagFragAttribute().apply {
        arguments = Bundle().apply {
            putSerializable("localAttribute", localAttribute)
            putBoolean("needsToFetchFromServer", needsToFetchFromServer)
        }
    }
