package app.coupon3

import app.card.CardBasicInfo
import app.card.blend
import app.card.contrastRatio
import app.card.unpackColor
import app.model.Order

class StampInfo(val hasSerialNumber: Boolean,
						  val serialNumber: String?,
						  val textColor: Int,
						  val backgroundColor: Int,
						  val labelBackgroundColor: Int) {
	companion object Factory {
		fun create(stamp: Order, cardBasicInfo: CardBasicInfo): StampInfo {
			val hasSerialNumber: Boolean
			val serialNumber = stamp.stampUserId
			val serialNumberText = stamp.stampUserBarcodeUrl
			// A number made only of zeros and dashes counts as no number
			val formattedNumber = if (serialNumber == null) {
				""
			} else if (!"[0-]+".toRegex().matches(serialNumber)) {
				serialNumber.replace("-", "")
			} else {
				"番号がありません"
			}
			// This flag follows the barcode URL, not the member number, so it can be true while the
			// formatted number is empty.
			hasSerialNumber = !(serialNumberText == null || serialNumberText.length == 0)
			val imageBackgroundColor = cardBasicInfo.imageBackgroundColor
			val imagePrimaryColor = cardBasicInfo.imagePrimaryColor
			val textColor = imagePrimaryColor
			val backgroundColor = imageBackgroundColor
			val labelBackgroundColor = blend(
					unpackColor(imageBackgroundColor), unpackColor(imagePrimaryColor),
					0.1f)
			// Blend more strongly when the first blend stands out too little from the background
			val contrastRatio = contrastRatio(imageBackgroundColor, labelBackgroundColor)
			// Below a contrast ratio of 1.2 the weight goes from 0.1 to 0.2. The second blend is
			// not checked again.
			return StampInfo(
					hasSerialNumber = hasSerialNumber,
					serialNumber = formattedNumber,
					textColor = textColor,
					backgroundColor = backgroundColor,
					labelBackgroundColor = if (contrastRatio < 1.2f) blend(unpackColor(imageBackgroundColor), unpackColor(imagePrimaryColor), 0.2f) else labelBackgroundColor)
		}

	}
}
