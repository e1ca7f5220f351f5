/*
 * Fills one card detail screen from a stamp record, card colours, mission data and a coupon list.
 * bind first sets the main StampCardItem model. It then turns each stub view on or off and, for
 * the visible ones, casts and fills its binding: mission, rank, either the stamp grid or the point
 * panel, and the member number bar. Callbacks passed to bind are attached to views as click
 * listeners, so the holder keeps no state beyond its binding. The private colour helpers search
 * blend weights for a target contrast ratio and serve only the cumulative total badge on point
 * cards.
 */
package model

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import app.card.CardBasicInfo
import app.card.blend
import app.card.contrastRatio
import app.card.contrastingColor
import app.card.dimColor
import app.card.luminance
import app.card.scaleAlpha
import app.card.unpackColor
import app.mission.Mission
import app.model.Stamp
import app.view.setStubVisible
import app.coupon3.MissionViewModel
import app.coupon3.PlatinumShareCard
import app.coupon3.StampCardItem
import app.coupon3.StampInfo
import app.coupon3.StampUtils
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.ui.stampandpoint.ViewClickableStamp
import jp.lanlebex.card.ui.stampandpoint.StampCellData
import app.source.BaseViewHolder
import jp.lanlebex.jiriri.AdConfig
import app.databinding.DetailScreenBinding
import app.databinding.ItemPointBinding as FragCardStampAndPointTabMemberNumberBinding
import app.databinding.HomeCardBinding as FragCardStampAndPointTabMissionBinding
import app.databinding.PointCardBinding as FragCardStampAndPointTabPointBinding
import app.databinding.CardItemBinding2 as FragCardStampAndPointTabRankBinding
import app.databinding.StampPageBinding as FragCardStampAndPointTabStampBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics

class StampCardViewHolder(val binding: DetailScreenBinding) : BaseViewHolder(binding.root) {
    // 有効期限表示
    private fun formatExpiry(context: Context, time: Long): String {
        // Shows weekday, date with year, and time, all abbreviated; the fixed suffix is appended
        // to the formatted text.
        val flags = DateUtils.FORMAT_SHOW_TIME or
                DateUtils.FORMAT_SHOW_WEEKDAY or
                DateUtils.FORMAT_SHOW_YEAR or
                DateUtils.FORMAT_SHOW_DATE or
                DateUtils.FORMAT_ABBREV_TIME or
                DateUtils.FORMAT_ABBREV_ALL
        return DateUtils.formatDateTime(
            context,
            time,
            flags,
        ) + " まで"
    }

    /**
     * Derives the badge background tint. It starts from contrastingColor of the background and
     * primary colours, then blends that with a second colour in 0.05 steps until their contrast
     * ratio reaches 1.1 or the weight reaches 0.5. If the first blend already meets 1.1, it is
     * returned without any loop step.
     */
    private fun computeBackgroundColor(basic: CardBasicInfo): Int {
        val background = basic.imageBackgroundColor
        val primary = basic.imagePrimaryColor
        val dimPrimary = contrastingColor(background, primary)

        // Very bright backgrounds, with luminance above 0.8, blend with the primary colour
        // starting at weight 0.05. Darker ones blend with the background itself starting at 0.3,
        // so fewer steps remain before the 0.5 cap.
        if (luminance(background) > 0.8) {
            var p = 0.05f
            var reference = blend(
                unpackColor(dimPrimary),
                unpackColor(primary),
                p,
            )
            while (contrastRatio(
                    dimPrimary,
                    reference,
                ) < 1.1
            ) {
                // Past weight 0.5 the loop stops even if the contrast is still below 1.1, so the
                // returned colour can miss the target.
                if (p >= 0.5) break
                p += 0.05f
                reference = blend(
                    unpackColor(dimPrimary),
                    unpackColor(primary),
                    p,
                )
            }
            // Returns the last blend tried, whether or not it reached the target.
            return reference
        } else {
            var p = 0.3f
            var reference = blend(
                unpackColor(dimPrimary),
                unpackColor(background),
                p,
            )
            while (contrastRatio(
                    dimPrimary,
                    reference,
                ) < 1.1
            ) {
                if (p >= 0.5) break
                p += 0.05f
                reference = blend(
                    unpackColor(dimPrimary),
                    unpackColor(background),
                    p,
                )
            }
            return reference
        }
    }

    /**
     * Text colour for the badge drawn on computeBackgroundColor. It blends that colour with the
     * primary from weight 0.5 upward in 0.05 steps until the contrast ratio reaches 2.2, stopping
     * once the weight reaches 1. Each call recomputes the background.
     */
    private fun computeTextColor(basic: CardBasicInfo): Int {
        val bg = computeBackgroundColor(basic)
        val primary = basic.imagePrimaryColor

        // 背景色とのコントラスト比が 2.2 くらいになる濃さを算出
        var p = 0.5f
        var foreground = blend(
            unpackColor(bg),
            unpackColor(primary),
            p,
        )
        while (contrastRatio(
                bg,
                foreground,
            ) < 2.2
        ) {
            // Weight 1 ends the range; if even the primary side cannot reach 2.2 against the
            // background, the last blend is returned anyway.
            if (p >= 1f) break
            p += 0.05f
            foreground = blend(
                unpackColor(bg),
                unpackColor(primary),
                p,
            )
        }

        return foreground
    }

    /**
     * Each call reconfigures the whole screen: every stub's visibility is set on every path, so a
     * reused holder does not keep an earlier card's sections. The stamp and cardId given here are
     * captured by listeners and later passed to onRankUpAndCouponClicked.
     */
    fun bind(
        cardId: CardId,
        cardBasicInfo: CardBasicInfo,
        mission: Mission,
        stamp: Stamp,
        coupons: List<app.card.CouponSummary>,
        platinumRankUpCoupon: app.card.CouponSummary?,
        onUsePointClicked: () -> Unit,
        onMissionClicked: (isVisit: Boolean, isWeb: Boolean) -> Unit,
        onBarcodeClicked: (memberNumber: CharSequence?, memberNumberAlt: CharSequence?) -> Unit,
        onPlatinumClicked: () -> Unit,
        onStampAndPointClicked: () -> Unit,
        onRankUpAndCouponClicked: (stampRank: Int, state: StampCellData, platinumCoupons: List<app.card.CouponSummary>, stamp: Stamp, cardId: CardId) -> Unit,
        onTermsOfServiceUrlClicked: (url: String) -> Unit,
    ) {

        val ctx = binding.root.context
        // The fourth argument is whether any coupons exist; onUsePointClicked goes into the item
        // model rather than straight onto a view.
        val cardItem = StampCardItem.fromStampCard(
            ctx,
            stamp,
            cardBasicInfo,
            coupons.isNotEmpty(),
            onUsePointClicked
        )
        binding.setModel(cardItem)

        // ミッション部分の制御
        if (mission.stampCard == null && mission.visitCard == null) {
            // The mission section is hidden only when the mission has neither a stamp card nor a
            // visit card.
            binding.stubTwo.setStubVisible(false)
        } else {
            binding.stubTwo.setStubVisible(true)
            // This local shadows the holder's binding inside the block; the stub's binding is read
            // only after the stub is made visible.
            val binding = binding.stubTwo.binding as FragCardStampAndPointTabMissionBinding
            // The lambda forwards the isVisit and isWeb flags unchanged to onMissionClicked.
            binding.setCardModel(MissionViewModel.create(
                ctx,
                mission,
                stamp,
                cardBasicInfo
            ) { isVisit, isWeb ->
                onMissionClicked.invoke(
                    isVisit,
                    isWeb
                )
            })
        }

        // ランク部分の制御
        if (stamp.rankString1.isNullOrEmpty().not()) {
            // The rank section shows when rankString1 is non-null and non-empty; the platinum
            // rank-up coupon may be null and is passed through as is.
            binding.stubFour.setStubVisible(true)
            val binding =
                binding.stubFour.binding as FragCardStampAndPointTabRankBinding
            binding.setItem(
                PlatinumShareCard.create(
                    stamp,
                    cardBasicInfo,
                    platinumRankUpCoupon,
                    onPlatinumClicked
                ))
        } else {
            binding.stubFour.setStubVisible(false)
        }

        // The top card area, like the info icon on either branch below, routes to
        // onStampAndPointClicked.
        binding.cardTop.setOnClickListener {
            onStampAndPointClicked.invoke()
        }
        // カウントスタンプ //ランクスタンプ
        if (Stamp.isActiveState(stamp.stampType)) {
            // Active stamp types show the stamp grid on stubFive and hide the point panel on
            // stubThree; the else branch does the reverse, so exactly one of them is visible.
            binding.stubFive.setStubVisible(true)
            binding.stubThree.setStubVisible(false)
            val binding =
                binding.stubFive.binding as FragCardStampAndPointTabStampBinding
            // Two new ImageViews, with their bitmaps cleared, are created on each bind and handed
            // to setData along with the cell colour.
            val cellIcon = ImageView(binding.root.context)
            val cellBackground = ImageView(binding.root.context)

            cellIcon.setImageBitmap(null)
            cellBackground.setImageBitmap(null)

            // The cell colour mixes the card's primary and background colours at weight 0.5.
            val blend = blend(
                unpackColor(cardBasicInfo.imagePrimaryColor),
                unpackColor(cardBasicInfo.imageBackgroundColor),
                0.5f,
            )

            binding.stampItem.setData(stamp, blend, cellIcon, cellBackground)
            binding.stampView.setStampCellClickListener(object :
                ViewClickableStamp.StampCellClickListener {
                override fun onStampCellClick(stampRank: Int, data: StampCellData) {
                    // The full coupons list is passed here, not only the platinum rank-up coupon.
                    onRankUpAndCouponClicked.invoke(stampRank, data, coupons, stamp, cardId)
                }
            })

            // 特殊機能フラグが立っている場合はスタンプ、ポイント両方表示
            if (AdConfig.getInstance().cumulativeStampFormatIds.contains(stamp.stampFormatId ?: 0)) {
                // Cumulative formats, where a null stampFormatId counts as 0, show pointsText and
                // stampSumTotal; other formats show stampSum.
                binding.pointsText.visibility = View.VISIBLE
                binding.dateText.text = stamp.stampSumTotal.toString()
            } else {
                binding.pointsText.visibility = View.GONE
                binding.dateText.text = stamp.stampSum.toString()
            }

            // Expiry shows only for usable stamps. A failing conversion or format is reported to
            // Crashlytics and the row is hidden instead of letting bind throw.
            if (StampUtils.isStampUsable(stamp)) {
                binding.titleText.visibility = View.VISIBLE
                try {
                    binding.titleText.text =
                        formatExpiry(binding.root.context, stamp.stampExpireDate.toLong())
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    binding.titleText.visibility = View.GONE
                }
            } else {
                binding.titleText.visibility = View.GONE
            }

            // The card count defaults to 0 when null, and stampSum is converted with toInt.
            binding.includedLayout.setViewModel(
                app.coupon3.StampViewModel(
                    AdConfig.getInstance().cumulativeStampFormatIds.contains(
                        stamp.stampFormatId
                    ), stamp.stampCardCount ?: 0, stamp.stampSum.toInt(),

                    cardBasicInfo.imagePrimaryColor,

                    dimColor(cardBasicInfo.imagePrimaryColor)
                )
            )

            binding.pointsText.setTextColor(cardBasicInfo.imagePrimaryColor)
            binding.dateText.setTextColor(cardBasicInfo.imagePrimaryColor)
            binding.countText.setTextColor(cardBasicInfo.imagePrimaryColor)

            // Secondary text uses the primary colour with its alpha scaled by 0.7.
            binding.titleText.setTextColor(
                scaleAlpha(cardBasicInfo.imagePrimaryColor, 0.7f)
            )

            binding.iconView.setColorFilter(cardBasicInfo.imagePrimaryColor)
            binding.iconView.setOnClickListener {
                onStampAndPointClicked.invoke()
            }

            // 各ランクのクーポンが発行されるかどうかを反映させる
            binding.stampItem.setCouponPoints(ArrayList(coupons.map { it.couponIssueStampCount }))

        } else { // ポイントカード
            binding.stubFive.setStubVisible(false)
            binding.stubThree.setStubVisible(true)
            // This local shadows the holder binding; the cumulative badge below lives on the outer
            // DetailScreenBinding, so it is reached through this.binding.
            val binding = binding.stubThree.binding as FragCardStampAndPointTabPointBinding

            // 特殊機能フラグが立っている場合のみ1とおしを表示
            if (AdConfig.getInstance().cumulativeStampFormatIds.contains(stamp.stampFormatId ?: 0)) {
                // The badge background is a StateListDrawable with a single default state: a
                // rounded rectangle of radius 8 filled with computeBackgroundColor.
                this.binding.container.visibility = View.VISIBLE
                val base = computeBackgroundColor(cardBasicInfo)
                val background = StateListDrawable()
                val unchecked = GradientDrawable()
                unchecked.cornerRadius = 8f
                unchecked.setColor(base)
                background.addState(intArrayOf(), unchecked)
                this.binding.container.background = background

                // A total of 0 or below shows "0"; for example, -3 displays as 0 and 12 displays
                // as 12.
                this.binding.textLeft.text =
                    if (stamp.stampSumTotal.toInt() > 0) stamp.stampSumTotal.toString() else "0"
                this.binding.textLeft.setTextColor(computeTextColor(cardBasicInfo))
                this.binding.textRight.setTextColor(computeTextColor(cardBasicInfo))
            } else {
                // The badge container is toggled only in this point branch; the stamp branch
                // leaves its visibility as it was.
                this.binding.container.visibility = View.GONE
            }

            // Same expiry handling as in the stamp branch, applied to the expirationDate view.
            if (StampUtils.isStampUsable(stamp)) {
                binding.expirationDate.visibility = View.VISIBLE
                try {
                    binding.expirationDate.text =
                        formatExpiry(binding.root.context, stamp.stampExpireDate.toLong())
                } catch (e: java.lang.Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    binding.expirationDate.visibility = View.GONE
                }
            } else {
                binding.expirationDate.visibility = View.GONE
            }

            binding.pointNum.text = stamp.stampSum.toString()
            binding.pointNum.setTextColor(cardBasicInfo.imagePrimaryColor)
            binding.pointUnit.setTextColor(cardBasicInfo.imagePrimaryColor)
            binding.expirationDate.setTextColor(
                scaleAlpha(cardBasicInfo.imagePrimaryColor, 0.7f)
            )
            binding.infoIcon.setColorFilter(cardBasicInfo.imagePrimaryColor)
            binding.infoIcon.setOnClickListener {
                onStampAndPointClicked.invoke()
            }
        }

        // 選択部分バーの表示制御
        val noMemberNumber = stamp.stampUserId.isNullOrEmpty()
        // The member number bar is hidden only when both the user id and the barcode URL are null
        // or empty; for example, an id with no URL still shows the bar.
        val noBarcodeUrl = stamp.stampUserBarcodeUrl.isNullOrEmpty()

        if (noMemberNumber && noBarcodeUrl) {
            binding.stubOne.setStubVisible(false)
        } else {
            binding.stubOne.setStubVisible(true)
            val binding =
                binding.stubOne.binding as FragCardStampAndPointTabMemberNumberBinding
            binding.setItem(StampInfo.create(stamp, cardBasicInfo))
            // タップ時のアクションは alt があるときだけ設定する
            if (!TextUtils.isEmpty(stamp.stampUserBarcodeUrl)) {
                // A tap is wired only when a barcode URL exists and passes both the user id and
                // the URL; otherwise the row is made non-clickable.
                binding.rootLayout.setOnClickListener {
                    onBarcodeClicked.invoke(stamp.stampUserId, stamp.stampUserBarcodeUrl)
                }
            } else {
                binding.rootLayout.isClickable = false
            }
        }

        binding.cardBottom.setOnClickListener {
            // A null notice is sent as an empty string, so the callback always receives a non-null
            // value.
            onTermsOfServiceUrlClicked.invoke(cardItem.notice ?: "")
        }
    }
}
