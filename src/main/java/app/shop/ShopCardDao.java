/*
 * Reads shop card listings as LiveData of CardInfo or CardDetail and writes MapShop rows. The
 * default buildSearchQuery assembles an SQL search over the shop and mapShop tables by string
 * concatenation and hands it to rawQuery, which returns the observable result; every other member
 * is abstract. The search yields at most one row per card: cards present in shop come from the
 * shop branch, and only cards absent from shop come from mapShop.
 */
package app.shop;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.card.CardDetail;
import app.card.CardHelperKt;
import app.card.CardInfo;
import app.model.MapShop;
import app.view.TextConverter;

import java.util.List;

public interface ShopCardDao {

    LiveData<List<CardInfo>> getByCardId(int cardId);

    /**
     * Runs any SupportSQLiteQuery it is given and returns the rows as LiveData of CardInfo.
     * buildSearchQuery relies on it, so the aliases built there are the columns this query sees.
     */
    LiveData<List<CardInfo>> rawQuery(SupportSQLiteQuery query);

    /**
     * Lists owned shops and map-only shops, filtered by category, OEM type,
     * position bounds and search keywords.
     */
    default LiveData<List<CardInfo>> buildSearchQuery(Integer categoryId, Integer oemType, String searchKeyword,
                                      Double leftLat, Double rightLat, Double bottomLon, Double topLon, int neShopExcludeCardId) {

        // Both SELECTs appended below must list the same columns in the same order. UNION ALL
        // pairs columns by position and takes the result names from the first SELECT.
        StringBuilder query = new StringBuilder();

        query.append("SELECT ");
        // cardType and ownerType are the constant 0 in both branches, so every search row carries
        // the same values for them.
        query.append("0 AS cardType, ");
        query.append("shop.cardId AS cardId, ");
        query.append("shop.shopCardSerialId AS shopCardSerialId, ");
        query.append("0 AS ownerType, ");
        query.append("shop.name AS name, ");
        query.append("shop.thumbnailUrl AS thumbnailUrl, ");
        query.append("shop.categoryId AS categoryId, ");
        query.append("shop.genre AS genre, ");
        query.append("shop.address AS address, ");
        query.append("shop.lat AS lat, ");
        query.append("shop.lon AS lon, ");
        query.append("shop.oemType AS oemType, ");
        query.append("shop.genreSearch AS genreSearch, ");
        query.append("shop.nameFuriganaSearch AS nameFuriganaSearch, ");
        query.append("0 AS hideRecommendedFlag, ");
        // Shop rows always report isExistInMapCard as 1 and hideRecommendedFlag as 0. Map-only
        // rows instead copy validInMap and hideRecommendedFlag from mapShop.
        query.append("1 AS isExistInMapCard ");
        query.append("FROM shop ");
        // The LEFT JOIN keeps shop rows that have no mapShop match, and only shop columns are
        // projected.
        query.append("LEFT JOIN mapShop ON shop.cardId = mapShop.cardId ");
        query.append("WHERE ");
        // A null filter turns its clause into "(1)", which is always true, so the condition drops
        // out. A categoryId of 3 instead gives "(shop.categoryId = 3) ".
        query.append("(").append((categoryId == null) ? "1" : ("shop.categoryId = " + categoryId)).append(") ");
        query.append("AND (").append((oemType == null) ? "1" : ("shop.oemType = " + oemType)).append(") ");
        // Bounds are strict: leftLat and rightLat limit lat from below and above, and bottomLon
        // and topLon do the same for lon, so a shop exactly on an edge is left out. With leftLat
        // 35.0 and rightLat 36.0 the clauses read "shop.lat > 35.0" and "shop.lat < 36.0".
        query.append("AND (").append((leftLat == null) ? "1" : ("shop.lat > " + leftLat)).append(") ");
        query.append("AND (").append((rightLat == null) ? "1" : ("shop.lat < " + rightLat)).append(") ");
        query.append("AND (").append((bottomLon == null) ? "1" : ("shop.lon > " + bottomLon)).append(") ");
        query.append("AND (").append((topLon == null) ? "1" : ("shop.lon < " + topLon)).append(") ");
        // Only the shop branch tests neShopExcludeCardId. The mapShop branch drops every card
        // already in shop, so a card present in shop vanishes from the result entirely when
        // excluded here.
        query.append("AND shop.cardId <> " + neShopExcludeCardId + " ");

        // A null or empty keyword adds no text filter. Otherwise the keyword is passed through
        // TextConverter and split into words by CardHelperKt.splitWords before any clause is
        // built.
        if (searchKeyword != null && !searchKeyword.isEmpty()) {
            String keyword = TextConverter.getInstance().convert(searchKeyword);
            List<String> words = CardHelperKt.splitWords(keyword);
            for (String word : words) {
                // Doubling single quotes keeps a word inside its SQL string literal: O'Neil
                // becomes O''Neil, which SQLite reads back as O'Neil.
                String escaped = word.replace("'", "''");
                String searchSql = "(" +
                        "shop.nameSearch LIKE '%" + escaped + "%' OR " +
                        "shop.nameFuriganaSearch LIKE '%" + escaped + "%' OR " +
                        "shop.genreSearch LIKE '%" + escaped + "%' OR " +
                        "shop.addressSearch LIKE '%" + escaped + "%'" +
                        ") ";

                // Each word adds its own AND clause, so a row must match every word, each in at
                // least one of the four search columns. For example, "cafe station" needs both
                // "cafe" and "station" to appear somewhere in the row.
                query.append("AND " + searchSql);
            }
        }

        // The second branch lists shops that appear only in mapShop.
        query.append("UNION ALL ");
        query.append("SELECT ");
        query.append("0 AS cardType, ");
        query.append("mapShop.cardId AS cardId, ");
        // Map-only rows get shopCardSerialId -1, which separates them from shop-branch rows that
        // carry shop.shopCardSerialId.
        query.append("-1 AS shopCardSerialId, ");
        query.append("0 AS ownerType, ");
        query.append("mapShop.name AS name, ");
        query.append("mapShop.thumbnailUrl AS thumbnailUrl, ");
        query.append("mapShop.categoryId AS categoryId, ");
        query.append("mapShop.genre AS genre, ");
        query.append("mapShop.address AS address, ");
        query.append("mapShop.lat AS lat, ");
        query.append("mapShop.lon AS lon, ");
        query.append("mapShop.oemType AS oemType, ");
        query.append("mapShop.genreSearch AS genreSearch, ");
        query.append("mapShop.nameFuriganaSearch AS nameFuriganaSearch, ");
        query.append("mapShop.hideRecommendedFlag AS hideRecommendedFlag, ");
        query.append("mapShop.validInMap AS isExistInMapCard ");
        query.append("FROM mapShop ");
        query.append("WHERE ");
        query.append("(").append((categoryId == null) ? "1" : ("mapShop.categoryId = " + categoryId)).append(") ");
        query.append("AND (").append((oemType == null) ? "1" : ("mapShop.oemType = " + oemType)).append(") ");
        query.append("AND (").append((leftLat == null) ? "1" : ("mapShop.lat > " + leftLat)).append(") ");
        query.append("AND (").append((rightLat == null) ? "1" : ("mapShop.lat < " + rightLat)).append(") ");
        query.append("AND (").append((bottomLon == null) ? "1" : ("mapShop.lon > " + bottomLon)).append(") ");
        query.append("AND (").append((topLon == null) ? "1" : ("mapShop.lon < " + topLon)).append(") ");
        // This keeps each card to one row. With cardId 7 in both tables, only the shop branch
        // returns it, with its shop serial id and isExistInMapCard 1.
        query.append("AND mapShop.cardId NOT IN (SELECT shop.cardId FROM shop) ");

        // The keyword filter is repeated on mapShop's search columns, and the keyword is converted
        // and split again here.
        if (searchKeyword != null && !searchKeyword.isEmpty()) {
            String keyword = TextConverter.getInstance().convert(searchKeyword);
            List<String> words = CardHelperKt.splitWords(keyword);
            for (String word : words) {
                String escaped = word.replace("'", "''");
                String searchSql = "(" +
                        "mapShop.nameSearch LIKE '%" + escaped + "%' OR " +
                        "mapShop.nameFuriganaSearch LIKE '%" + escaped + "%' OR " +
                        "mapShop.genreSearch LIKE '%" + escaped + "%' OR " +
                        "mapShop.addressSearch LIKE '%" + escaped + "%'" +
                        ") ";

                query.append("AND " + searchSql);
            }
        }

        // ORDER BY applies to the whole union and uses the output aliases. Because cardType is 0
        // in both branches, rows with equal nameFuriganaSearch fall through to cardId order.
        query.append("ORDER BY nameFuriganaSearch ASC, cardType ASC, cardId ASC");

        // Every filter value is inlined into the SQL text, so the query is sent with no bind
        // arguments.
        return rawQuery(new SimpleSQLiteQuery(query.toString()));
    }

    void insert(MapShop mapShop);

    void update(MapShop mapShop);

    void clearAll();

    LiveData<List<CardDetail>> getByShopId(long shopId);

    int countByCardId(int cardId);

    Long findSerialId(int cardId);

    List<Long> listByShopSerialId(long serialId);

    LiveData getByCategory(int categoryId);

    List<Integer> listByCategoryAndOem(Integer categoryId, Integer oemType);

    LiveData getShopsByIds(List<Integer> ids);

    LiveData<List<CardInfo>> getByCardIds(List<Integer> cardIds);

    LiveData listByType(int categoryId);

    LiveData<List<Integer>> getAllShops();

    void refresh();

    Long getMaxSerialId();

    List<Long> listSerialIdsByStampFormat(int type);

    LiveData<List<CardInfo>> countByCategory(Integer categoryId, Integer oemType);

    LiveData<List<CardInfo>> getHidden(int cardId);

    LiveData getByRecommend(int recommend);

    LiveData getByKeywords(List<Integer> searchShopIds);

    LiveData getByCardType(int cardId);
}
