/*
 * Picks the two colors of a lottery tile and finds the calendar month that a date range covers.
 * getTileColors tries its rules in a fixed order: eligible icon types first, then fixed pairs per
 * iconColor for certain icon types when codeName contains "Amazon", then a grey pair for
 * non-positive indexes, and last a pair of hues derived from the index.
 */
package jp.lanlebex.card.ui.lottery

import android.graphics.Color
import app.lottery.Eligibility
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import jp.lanlebex.jiriri.isStagingBuild

abstract class LotteryColors {
	companion object {
		/**
		 * Maps an index to a hue in 0..359. index % 36 gives a multiple of 10, and index % 360 /
		 * 36 adds 0..9. Index 1 gives ((0 + 3) * 4 + 0) * 10 + 0 = 120, and index 10 gives ((0 +
		 * 3) * 4 + 1) * 10 + 0 = 130.
		 */
		private fun hueFromIndex(index: Int) = ((index % 36 % 9 / 3 + (index % 36 % 3 * 3)) * 4 + index % 36 / 9) * 10 + index % 360 / 36

		fun getTileColors(iconType: Int, iconColor: Int?, index: Int, codeName: String?): Pair<Int, Int> {
			// This check runs first, so eligible icon types get the red pair whatever the
			// codeName, color or index.
			if (Eligibility.isEligible(iconType)) {
				return Pair(
						Color.HSVToColor(floatArrayOf(0f, 0.9f, 0.95f)),
						Color.HSVToColor(floatArrayOf(0f, 0.9f, 0.55f))
				)
			}
			if (codeName?.contains("Amazon") == true) {
				// Which icon type set applies depends on isStagingBuild(). An iconColor outside
				// 1..12 falls through to the index rules below.
				if (isStagingBuild() && intArrayOf(7037, 7038).contains(iconType) || !isStagingBuild() && intArrayOf(12424, 12429).contains(iconType)) {
					if (iconColor == 1) {
						return Pair(
								Color.HSVToColor(floatArrayOf(40f, 0.85f, 0.85f)),
								Color.HSVToColor(floatArrayOf(40f, 0.5f, 0.95f))
						)
					} else if (iconColor == 2) {
						return Pair(
								Color.HSVToColor(floatArrayOf(190f, 0.55f, 0.8f)),
								Color.HSVToColor(floatArrayOf(190f, 0.15f, 0.9f))
						)
					} else if (iconColor == 3) {
						return Pair(
								Color.HSVToColor(floatArrayOf(0f, 0.25f, 1f)),
								Color.HSVToColor(floatArrayOf(345f, 0.35f, 1f))
						)
					} else if (iconColor == 4) {
						return Pair(
								Color.HSVToColor(floatArrayOf(200f, 0.45f, 1.0f)),
								Color.HSVToColor(floatArrayOf(210f, 0.65f, 0.9f))
						)
					} else if (iconColor == 5) {
						return Pair(
								Color.HSVToColor(floatArrayOf(0f, 0.6f, 1.0f)),
								Color.HSVToColor(floatArrayOf(5f, 0.5f, 1.0f))
						)
					} else if (iconColor == 6) {
						return Pair(
								Color.HSVToColor(floatArrayOf(250f, 0.6f, 1.0f)),
								Color.HSVToColor(floatArrayOf(290f, 0.6f, 0.9f))
						)
					} else if (iconColor == 7) {
						return Pair(
								Color.HSVToColor(floatArrayOf(180f, 1.0f, 0.6f)),
								Color.HSVToColor(floatArrayOf(80f, 0.4f, 0.8f))
						)
					} else if (iconColor == 8) {
						return Pair(
								Color.HSVToColor(floatArrayOf(210f, 0.9f, 0.85f)),
								Color.HSVToColor(floatArrayOf(175f, 0.7f, 0.85f))
						)
					} else if (iconColor == 9) {
						return Pair(
								Color.HSVToColor(floatArrayOf(230f, 0.9f, 0.45f)),
								Color.HSVToColor(floatArrayOf(50f, 0.4f, 0.9f))
						)
					} else if (iconColor == 10) {
						return Pair(
								Color.HSVToColor(floatArrayOf(25f, 0.7f, 1.0f)),
								Color.HSVToColor(floatArrayOf(290f, 0.8f, 0.6f))
						)
					} else if (iconColor == 11) {
						return Pair(
								Color.HSVToColor(floatArrayOf(15f, 0.8f, 1.0f)),
								Color.HSVToColor(floatArrayOf(45f, 1.0f, 0.95f))
						)
					} else if (iconColor == 12) {
						return Pair(
								Color.HSVToColor(floatArrayOf(0f, 1.0f, 1.0f)),
								Color.HSVToColor(floatArrayOf(140f, 1.0f, 0.5f))
						)
					}
				}
			}

			// Zero or negative indexes get grey, because both saturations are 0 and only the value
			// differs.
			if (index <= 0) {
				return Pair(
						Color.HSVToColor(floatArrayOf(0f, 0f, 0.2f)),
						Color.HSVToColor(floatArrayOf(0f, 0f, 0.5f))
				)
			}
			val value = hueFromIndex(index).toFloat()
			// The second hue sits 60 degrees further round the wheel and wraps past 360, so a hue
			// of 350 gives 410 and then 50.
			var value2 = value + 60f
			if (value2 > 360) {
				value2 -= 360
			}
			return Pair(
					Color.HSVToColor(floatArrayOf(value, 0.65f, 0.8f)),
					Color.HSVToColor(floatArrayOf(value2, 0.65f, 0.8f))
			)
		}

		/**
		 * Returns the month (1..12) only when the range spans at least 20 days and its first and
		 * last day share a year and month in Tokyo time. Otherwise it returns null.
		 */
		fun getSameMonth(from: Long, to: Long): Int? {
			if (from < 0 || to < 0) {
				return null
			}
			if (to - from < 20 * 24 * 60 * 60 * 1000) {
				return null
			}
			val fm = SimpleDateFormat("yyyy/MM")
			fm.timeZone = TimeZone.getTimeZone("Asia/Tokyo")

			val strFrom = fm.format(Date(from)).split("/")
			// One day is taken off the end, so an end at midnight counts as the previous day.
			// April 1 00:00 to May 1 00:00 Tokyo time puts both ends in April and returns 4.
			val strTo = fm.format(Date(to - 24 * 60 * 60 * 1000)).split("/")

			if (strFrom.size < 2 || strTo.size < 2) {
				return null
			}

			val year = strFrom[0].toIntOrNull() ?: return null
			val month = strFrom[1].toIntOrNull() ?: return null
			val year2 = strTo[0].toIntOrNull() ?: return null
			val month2 = strTo[1].toIntOrNull() ?: return null

			if (year != year2 || month != month2) {
				return null
			}

			return month
		}
	}
}
