package app.model

/**
 * A row of the bell table: one notice of the bell list, shown until dispEndDate.
 */
data class Bell(
    val bellId: String?,
    val logBellId: String?,
    val deliveryDate: Long,
    val dispEndDate: Long,
    val bellType: String?,
    val title: String?,
    val body: String?,
    val imageUrl: String?,
    val action: String?,
    val webToUrl: String?,
    val couponSerialId: Long,
    val stampSerialId: Long,
    val shopCardSerialId: Long,
    val shopCardId: Int,
) : java.io.Serializable
