package app.receive;

import android.content.Context;

import app.cardsync.CardSyncer;
import app.coupon.ShopCard;
import app.coupon.StampCampaign;
import app.coupon.StampCard;
import app.coupon.StampHistoryEntry;
import app.coupon.StampRallyStatus;
import app.coupon.SurveyWithQuestions;

import java.util.ArrayList;
import java.util.Date;

import jp.lanlebex.card.db.provider.ReceiveHistoryProvider;
import jp.lanlebex.card.sdk.data.CardIdFactory;

/**
 * A card received by sound or returned by the card server (visit, link, coupon or point use): the
 * shop card with its stamp card, mission, lotteries and stamp cards, as the card server's link
 * result gives them.
 */
public class CardItem implements ReceiveItem {
    public final ShopCard shopCard;
    public final StampCard stampCard;
    public final StampRallyStatus stampRallyStatus;
    public final boolean newCard;
    public final long[] couponIds;
    public final int ageGroup;
    public final boolean platinumUpgrade;
    public final boolean isPlatinum;
    public final StampHistoryEntry lastEntry;
    public final int cancelStatus;
    public final int canceledStamps;
    public final String transferId;
    public final ArrayList stampHistories;
    public final ArrayList lotteries;
    public final StampCampaign[] availableCampaigns;
    public final ArrayList visitCoupons;
    public final ArrayList visitMessages;
    public final SurveyWithQuestions survey;

    private CardItem(ShopCard shopCard, StampCard stampCard, StampRallyStatus stampRallyStatus, boolean newCard,
                     long[] couponIds, int ageGroup, boolean platinumUpgrade, boolean isPlatinum, StampHistoryEntry lastEntry,
                     int cancelStatus, int canceledStamps, String transferId, ArrayList stampHistories, ArrayList lotteries,
                     StampCampaign[] availableCampaigns, ArrayList visitCoupons, ArrayList visitMessages,
                     SurveyWithQuestions survey) {
        this.shopCard = shopCard;
        this.stampCard = stampCard;
        this.stampRallyStatus = stampRallyStatus;
        this.newCard = newCard;
        this.couponIds = couponIds;
        this.ageGroup = ageGroup;
        this.platinumUpgrade = platinumUpgrade;
        this.isPlatinum = isPlatinum;
        this.lastEntry = lastEntry;
        this.cancelStatus = cancelStatus;
        this.canceledStamps = canceledStamps;
        this.transferId = transferId;
        this.stampHistories = stampHistories;
        this.lotteries = lotteries;
        this.availableCampaigns = availableCampaigns;
        this.visitCoupons = visitCoupons;
        this.visitMessages = visitMessages;
        this.survey = survey;
    }

    public static CardItem create(ShopCard shopCard, StampCard stampCard, StampRallyStatus stampRallyStatus, boolean newCard,
                                  long[] couponIds, int ageGroup, boolean platinumUpgrade, boolean isPlatinum, StampHistoryEntry lastEntry,
                                  int cancelStatus, int canceledStamps, String transferId, ArrayList stampHistories, ArrayList lotteries,
                                  StampCampaign[] availableCampaigns, ArrayList visitCoupons, ArrayList visitMessages,
                                  SurveyWithQuestions survey) {
        return new CardItem(shopCard, stampCard, stampRallyStatus, newCard, couponIds, ageGroup, platinumUpgrade,
                isPlatinum, lastEntry, cancelStatus, canceledStamps, transferId, stampHistories, lotteries,
                availableCampaigns, visitCoupons, visitMessages, survey);
    }

    @Override
    public int getType() {
        return 8;
    }

    /**
     * The survey that came with the card (a QR survey link); the card screen opens it next.
     */
    public SurveyWithQuestions getCoupon() {
        return survey;
    }

    /**
     * Stores the card in the card database in one transaction; with addToHistory the card is also
     * listed in the receive history. Runs on a worker thread.
     */
    public void save(Context context, boolean addToHistory) {
        store(context, false);
        if (addToHistory && shopCard != null) {
            context.getContentResolver().insert(ReceiveHistoryProvider.ReceiveHistoryColumns.CONTENT_URI,
                    ReceiveHistoryProvider.cardValues(
                            CardIdFactory.create(shopCard.cardType, shopCard.cardId, shopCard.shopCardSerialId),
                            new Date().getTime()));
        }
    }

    /**
     * Stores the card again; with cacheImage its cached stamp pictures are dropped so they load
     * anew.
     */
    public void refresh(Context context, boolean cacheImage) {
        store(context, cacheImage);
    }

    private void store(Context context, boolean cacheImage) {
        CardSyncer syncer = new CardSyncer(context);
        syncer.runInTransaction(() -> {
            syncer.updateStamps(new StampCard[]{stampCard}, cacheImage);
            syncer.saveCardBundle(shopCard, cacheImage);
            if (shopCard != null) {
                syncer.saveMessage(shopCard.stampSerialId, stampRallyStatus);
                syncer.replaceShopCoupons(lotteries, shopCard.cardId);
                syncer.replaceShopStampCards(availableCampaigns, shopCard.cardId);
            }
        });
    }
}
