package app.viewmodel

import jp.lanlebex.jiriri.ZErr

/** A card page's load: the error, or the page's url. */
data class CardLoadResult(val err: ZErr?, val url: String?)
