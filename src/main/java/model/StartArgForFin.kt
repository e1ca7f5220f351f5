package model

import java.io.Serializable

/** The service-ended notice's card: its group ([relatedId], the stamp format), its status and deletion date. */
data class StartArgForFin(val relatedId: Int?, val status: String, val deleteDate: String?) : Serializable
