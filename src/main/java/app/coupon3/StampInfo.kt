package app.coupon3

import app.card.CardBasicInfo
import app.card.blend
import app.card.contrastRatio
import app.card.unpackColor
import app.model.Order

class StampInfo(val hasSerialNumber: Boolean,
						  val serialNumber: String?,
						  val currentStamps: Int,
						  val targetStamps: Int,
						  val rewardThreshold: Int) {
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
			val currentStamps = imagePrimaryColor
			val targetStamps = imageBackgroundColor
			val rewardThreshold = blend(
					unpackColor(imageBackgroundColor), unpackColor(imagePrimaryColor),
					0.1f)
			// Blend more strongly when the first blend stands out too little from the background
			val contrastRatio = contrastRatio(imageBackgroundColor, rewardThreshold)
			// Below a contrast ratio of 1.2 the weight goes from 0.1 to 0.2. The second blend is
			// not checked again.
			return StampInfo(
					hasSerialNumber = hasSerialNumber,
					serialNumber = formattedNumber,
					currentStamps = currentStamps,
					targetStamps = targetStamps,
					rewardThreshold = if (contrastRatio < 1.2f) blend(unpackColor(imageBackgroundColor), unpackColor(imagePrimaryColor), 0.2f) else rewardThreshold)
		}

	}
}
