package jp.lanlebex.card.sdk.data;

import java.io.Serializable;

/** A card the user made, to save: id 0 for a new card, else the card (master) id to update. */
public class CardData implements Serializable {

    private static final long serialVersionUID = 1L;

    public final int id;
    public final String name;
    public final String address;
    public final Double lon;
    public final Double lat;
    public final String phone;
    public final String memo;
    public final String imageUri;
    public final PhotoEntry[] images;

    public CardData(int id, String name, String address, Double lon, Double lat, String phone, String memo,
                    String imageUri, PhotoEntry[] images) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.lon = lon;
        this.lat = lat;
        this.phone = phone;
        this.memo = memo;
        this.imageUri = imageUri;
        this.images = images;
    }
}
