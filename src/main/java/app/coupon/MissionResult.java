/*
 * Reads the summary of a previous mission from one JSON object on a streaming Jackson parser:
 * titles, texts and image URLs, four dates, a type and score, stage details and a list of coupon
 * ids. The private constructor walks field names until the closing brace, keeps defaults for
 * absent or null fields and skips unknown ones whole. parse turns any exception into null.
 * StampRallyStatus calls parse for its missionResult field and later flattens these values into an
 * Account.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import app.api.DateUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class MissionResult implements Serializable {

    // 前回のミッション名
    public final String missionTitle;

    // 前回のミッション説明文
    public final String missionDescription;

    // ミッション画像
    public final String missionImageUrl;

    // 前回のミッション参加期間
    public final Date missionStartDate;
    public final Date missionEndDate;

    // 前回ミッションの選定期間
    public final Date resultStartDate;  // 選定開始日時
    public final Date resultEndDate;  // 選定終了日時

    // 前回の進捗状況
    public final String missionType;
    /**
     * -1 when the field is absent or null, and 0 when getValueAsInt cannot convert the value.
     */
    public final int score;

    // 前回参加したステージの情報
    public final String stageTitle;  // ステージ名
    public final String stageImageUrl;  // ステージ用画像
    public final String stageDescription;  // ステージ説明文

    // 前回の対象クーポン
    public final int[] missionCouponIds;

    private MissionResult(JsonParser parser) throws IOException {
        String missionTitle = null;
        String missionDescription = null;
        String missionImageUrl = null;
        Date missionStartDate = null;
        Date missionEndDate = null;
        Date resultStartDate = null;
        Date resultEndDate = null;
        String missionType = null;
        int score = -1;
        String stageTitle = null;
        String stageImageUrl = null;
        String stageDescription = null;
        int[] missionCouponIds = null;

        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "no {", parser.getCurrentLocation());
        }
        JsonToken token;
        String name;
        // Starts on the opening brace and reads name/value pairs. After each value the parser sits
        // on that value's last token, so the next nextToken yields another field name or the
        // closing brace.
        while ((token = parser.nextToken()) != JsonToken.END_OBJECT) {
            name = parser.getCurrentName();
            token = parser.nextToken();
            if (token == JsonToken.VALUE_NULL) {
                parser.skipChildren();
                continue;
            }
            if ("missionTitle".equals(name)) {
                missionTitle = parser.getText();
            } else if ("missionDescription".equals(name)) {
                missionDescription = parser.getText();
            } else if ("missionImageUrl".equals(name)) {
                missionImageUrl = parser.getText();
            } else if ("missionStartDate".equals(name)) {
                missionStartDate = DateUtil.parseDate(parser.getText());
            } else if ("missionEndDate".equals(name)) {
                missionEndDate = DateUtil.parseDate(parser.getText());
            } else if ("resultStartDate".equals(name)) {
                resultStartDate = DateUtil.parseDate(parser.getText());
            } else if ("resultEndDate".equals(name)) {
                resultEndDate = DateUtil.parseDate(parser.getText());
            } else if ("missionType".equals(name)) {
                missionType = parser.getText();
            } else if ("score".equals(name)) {
                score = parser.getValueAsInt();
            } else if ("stageTitle".equals(name)) {
                stageTitle = parser.getText();
            } else if ("stageImageUrl".equals(name)) {
                stageImageUrl = parser.getText();
            } else if ("stageDescription".equals(name)) {
                stageDescription = parser.getText();
            } else if ("missionCouponIds".equals(name)) {
                // Precondition: the value is an array, so the parser sits on its opening bracket.
                // Every element is read with getValueAsInt until the closing bracket, so [5, 12,
                // 7] gives {5, 12, 7}. A string element "8" is converted to 8, and an element that
                // cannot be converted becomes 0.
                ArrayList<Integer> al = new ArrayList<>();
                while ((token = parser.nextToken()) != JsonToken.END_ARRAY) {
                    al.add(parser.getValueAsInt());
                }
                // Copies the boxed list into a primitive array sized exactly to the element count.
                int size = al.size();
                missionCouponIds = new int[size];
                for (int i = 0; i < size; i++) {
                    missionCouponIds[i] = al.get(i);
                }
            } else {
                // 知らない項目はスキップ
                parser.skipChildren();
            }
        }

        this.missionTitle = missionTitle;
        this.missionDescription = missionDescription;
        this.missionImageUrl = missionImageUrl;
        this.missionStartDate = missionStartDate;
        this.missionEndDate = missionEndDate;
        this.resultStartDate = resultStartDate;
        this.resultEndDate = resultEndDate;
        this.missionType = missionType;
        this.score = score;
        this.stageTitle = stageTitle;
        this.stageImageUrl = stageImageUrl;
        this.stageDescription = stageDescription;
        this.missionCouponIds = missionCouponIds;
    }

    /**
     * Returns null on any exception, including one from a value that is not an object.
     * StampRallyStatus then stores that null as if the result were absent.
     */
    public static MissionResult parse(JsonParser parser) {
        try {
            return new MissionResult(parser);
        } catch (Exception e) {
            return null;
        }
    }

}
