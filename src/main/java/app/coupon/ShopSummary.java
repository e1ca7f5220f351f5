/*
 * Parses map summaries of shops from a streaming Jackson parser and converts each summary into the
 * MapShop display model. parseList walks a JSON array and hands each element to parse. parse
 * records the enclosing parser context before construction and, on any failure, passes it to
 * JsonResync.skipTo so the rest of a half-read object is consumed. The loop can then continue with
 * the next element. Failed elements are dropped, and parseArray only turns the resulting list into
 * an array. toDisplayModel copies the fields and adds search strings produced by TextConverter.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import app.api.DateUtil;
import app.model.MapShop;
import app.view.TextConverter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

// 地図用サマリ
public class ShopSummary implements Serializable {

    public final int cardId;
    public final int stampFormatId;
    public final String name;
    public final String nameFurigana;
    public final String thumbnailUrl;
    public final int categoryId;
    public final String address;
    public final String genre;
    public final Double lon;
    public final Double lat;
    public final int oemType;
    public final int validInMap;
    public final int hideRecommendedFlag;
    public final Date serviceStartDate;
    public final String freeSpace;
    public final long imageBackgroundColor;
    public final long imagePrimaryColor;

	/**
	 * Requires the parser on START_OBJECT and leaves it on the matching END_OBJECT. Ints default
	 * to -1, except hideRecommendedFlag, which defaults to 0. Strings, dates and coordinates
	 * default to null.
	 */
	private ShopSummary(JsonParser jp) throws IOException {

	    int cardId = -1;
	    int stampFormatId = -1;
	    String name = null;
	    String nameFurigana = null;
	    String thumbnailUrl = null;
	    int categoryId = -1;
	    String address = null;
	    String genre = null;
	    Double lon = null;
	    Double lat = null;
	    int oemType = -1;
	    int validInMap = -1;
	    int hideRecommendedFlag = 0;
	    Date serviceStartDate = null;
	    String freeSpace = null;
	    long imageBackgroundColor = -1;
	    long imagePrimaryColor = -1;

		JsonToken tcItemCur;
		String key = "";

		if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
			while (jp.nextToken() != JsonToken.END_OBJECT) {
				key = jp.getCurrentName();
				// A JSON null keeps the default, and skipChildren on a scalar does nothing.
				tcItemCur = jp.nextToken();
				if (tcItemCur == JsonToken.VALUE_NULL) {
					jp.skipChildren();
					continue;
				}
				if ("cardId".equals(key)) {
					cardId = jp.getValueAsInt();
				} else if ("stampFormatId".equals(key)) {
					stampFormatId = jp.getValueAsInt();
				} else if ("name".equals(key)) {
					name = jp.getText();
				} else if ("nameFurigana".equals(key)) {
					nameFurigana = jp.getText();
				} else if ("categoryId".equals(key)) {
					categoryId = jp.getValueAsInt();
				} else if ("genre".equals(key)) {
					genre = jp.getText();
				} else if ("address".equals(key)) {
					address = jp.getText();
				} else if ("lon".equals(key)) {
					// getValueAsDouble also converts numeric strings. It yields 0.0 instead of
					// throwing when the value cannot be converted.
					lon = jp.getValueAsDouble();
				} else if ("lat".equals(key)) {
					lat = jp.getValueAsDouble();
				} else if ("oemType".equals(key)) {
					oemType = jp.getValueAsInt();
				} else if ("thumbnailUrl".equals(key)) {
					thumbnailUrl = jp.getText();
				} else if ("validInMap".equals(key)) {
                    validInMap = jp.getValueAsInt();
                } else if ("hideRecommendedFlag".equals(key)) {
                    hideRecommendedFlag = jp.getValueAsInt();
				} else if ("serviceStartDate".equals(key)) {
					serviceStartDate = DateUtil.parseDate(jp.getText());
				} else if ("freeSpace".equals(key)) {
					freeSpace = jp.getText();
				} else if ("imageBackgroundColor".equals(key)) {
					// alpha を 0xff に固定
					imageBackgroundColor = 0xFF000000L | jp.getLongValue();
				} else if ("imagePrimaryColor".equals(key)){
				    // The OR sets the top byte to 0xFF: 0x336699 becomes 0xFF336699, which is
				    // 4281558681. A negative input stays negative, and an absent key keeps -1.
				    imagePrimaryColor = 0xFF000000L | jp.getLongValue();
				} else {
					// Unknown keys with object or array values are skipped whole, so the loop
					// stays on field names.
					jp.skipChildren();
				}
			}
		} else {
			throw new JsonParseException(jp, "no {", jp.getCurrentLocation());
		}
		this.cardId = cardId;
		this.stampFormatId = stampFormatId;
		this.name = name;
		this.nameFurigana = nameFurigana;
		this.thumbnailUrl = thumbnailUrl;
		this.categoryId = categoryId;
		this.address = address;
		this.genre = genre;
		this.lon = lon;
		this.lat = lat;
		this.oemType = oemType;
		this.validInMap = validInMap;
		this.hideRecommendedFlag = hideRecommendedFlag;
	    this.serviceStartDate = serviceStartDate;
	    this.freeSpace = freeSpace;
	    this.imageBackgroundColor = imageBackgroundColor;
	    this.imagePrimaryColor = imagePrimaryColor;
	}

	public static ShopSummary parse(JsonParser jp) {
		// Taken before construction, while the parser is still on the element's START_OBJECT, so
		// recovery knows which context encloses the object.
		JsonStreamContext outer = JsonResync.outerOf(jp);
		try {
			return new ShopSummary(jp);
		} catch (Exception e) {
			// 途中で失敗したオブジェクトの残りを読み飛ばす
			JsonResync.skipTo(jp, outer);
			return null;
		}
	}

	/**
	 * Has the same precondition as parseList: the parser must sit on START_ARRAY.
	 */
	public static ShopSummary[] parseArray(JsonParser jp) throws IOException {
		ArrayList list = ShopSummary.parseList(jp);
		return (ShopSummary[]) list.toArray(new ShopSummary[0]);
	}

	// [ShopSummary] の解析 (dataにはarray)
	public static ArrayList parseList(JsonParser jp) throws IOException {
		ArrayList list = new ArrayList();
		// Each nextToken moves onto the next element. The loop relies on every parse call, failed
		// or not, ending on its element's last token.
		while (jp.nextToken() != JsonToken.END_ARRAY) {
			ShopSummary shop = parse(jp);
			if (shop != null) {
				list.add(shop);
			}
		}
		return list;
	}

	// 表示用モデルに変換
	public MapShop toDisplayModel() {
		// Builds a new MapShop on every call and leaves the summary itself unchanged.
		MapShop shop = new MapShop();
		shop.cardId = this.cardId;
		shop.stampFormatId = this.stampFormatId;
		shop.name = this.name;
		// Each Search field holds the TextConverter form of the matching text, stored next to the
		// raw value.
		shop.nameSearch = TextConverter.getInstance().toDisplay(name);
		shop.nameFurigana = nameFurigana;
		shop.nameFuriganaSearch = TextConverter.getInstance().toDisplay(nameFurigana);
		shop.thumbnailUrl = this.thumbnailUrl;
		shop.categoryId = this.categoryId;
		shop.address = this.address;
		shop.addressSearch = TextConverter.getInstance().toDisplay(address);
		shop.genre = this.genre;
		shop.genreSearch = TextConverter.getInstance().toDisplay(genre);
		shop.lon = this.lon;
		shop.lat = this.lat;
	    shop.oemType = this.oemType;
	    shop.hideRecommendedFlag = this.hideRecommendedFlag;
	    shop.validInMap = this.validInMap;
        // Converts the date to epoch milliseconds, or gives null when no serviceStartDate was
        // read.
        shop.serviceStartDate = (this.serviceStartDate!=null)? serviceStartDate.getTime() : null;
        shop.freeSpace = this.freeSpace;
        // 負の値は未設定(-1)にそろえる
        shop.imageBackgroundColor = (imageBackgroundColor>=0)? imageBackgroundColor : -1;
        // For example, an absent color stays -1, and 0xFF336699 passes through unchanged.
        shop.imagePrimaryColor = (imagePrimaryColor>=0)? imagePrimaryColor : -1;
		return shop;
	}
}
