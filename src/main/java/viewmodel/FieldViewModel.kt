package viewmodel

import androidx.lifecycle.MutableLiveData

/** What the bound layout shows; built by its screen. */
class FieldViewModel(
    val inputText: MutableLiveData<String>
)
