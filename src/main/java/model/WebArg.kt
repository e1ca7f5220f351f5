package model

import java.io.Serializable

/** A web page to show: its bar title and its url. */
data class WebArg(val barTitle: String, val url: String) : Serializable
