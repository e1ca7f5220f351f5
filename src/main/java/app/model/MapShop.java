package app.model;

/**
 * A row of the mapShop table: a shop shown on the map, with its place and colours.
 */
public class MapShop {
    public Long id;
    public Integer cardId;
    public int stampFormatId;
    public String name;
    public String nameSearch;
    public String nameFurigana;
    public String nameFuriganaSearch;
    public String thumbnailUrl;
    public Integer categoryId;
    public String address;
    public String addressSearch;
    public String genre;
    public String genreSearch;
    public Double lon;
    public Double lat;
    public Integer oemType;
    public Integer validInMap;
    public int hideRecommendedFlag;
    public Long serviceStartDate;
    public String freeSpace;
    public long imageBackgroundColor;
    public long imagePrimaryColor;
}
