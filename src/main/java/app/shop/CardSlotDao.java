/*
 * Declares storage access for StampCampaignModel records selected by an int slot, covering lookup,
 * id listing, bulk insert and removal.
 */
package app.shop;

import app.model.StampCampaignModel;

import java.util.List;

public interface CardSlotDao {

    StampCampaignModel getSlot(int slot);

    int[] getSlotIds(int slot);

    void insertAll(List<StampCampaignModel> slots);

    void deleteById(int slots);

    void deleteBySlot(int slots);

    void clear();
}
