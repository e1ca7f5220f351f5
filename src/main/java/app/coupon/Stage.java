/*
 * Reads one mission stage from a JSON object on a streaming Jackson parser, including its mission
 * coupons through CouponInfo.parseList, and converts a stage into a Token record. parse turns any
 * exception into null, and parseList drops those nulls while walking an array of stages.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import app.model.Token;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class Stage implements Serializable {

    public final int stageId;

    public final String stageTitle;
    public final String stageDescription;
    public final String stageImageUrl;

    public final int countThreshold;

    /**
     * Null when the field is absent, null or not an array. An empty JSON array gives a zero-length
     * array.
     */
    public final CouponInfo[] missionCoupons;

    private Stage(JsonParser parser) throws IOException {
        int stageId = -1;
        String stageTitle = null;
        String stageDescription = null;
        String stageImageUrl = null;
        int countThreshold = -1;
        CouponInfo[] missionCoupons = null;

        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "no {", parser.getCurrentLocation());
        }
        JsonToken token;
        String name;
        // Each iteration reads a field name, then moves onto its value before branching on the
        // name.
        while ((token = parser.nextToken()) != JsonToken.END_OBJECT) {
            name = parser.getCurrentName();
            token = parser.nextToken();
            if (token == JsonToken.VALUE_NULL) {
                parser.skipChildren();
                continue;
            }
            if ("stageId".equals(name)) {
                stageId = parser.getValueAsInt();
            } else if ("stageTitle".equals(name)) {
                stageTitle = parser.getText();
            } else if ("stageDescription".equals(name)) {
                stageDescription = parser.getText();
            } else if ("stageImageUrl".equals(name)) {
                stageImageUrl = parser.getText();
            } else if ("countThreshold".equals(name)) {
                countThreshold = parser.getValueAsInt();
            } else if ("missionCoupons".equals(name) && token == JsonToken.START_ARRAY) {
                missionCoupons = CouponInfo.parseList(parser);
            } else {
                // 知らない項目はスキップ
                parser.skipChildren();
            }
        }

        this.stageId = stageId;
        this.stageTitle = stageTitle;
        this.stageDescription = stageDescription;
        this.stageImageUrl = stageImageUrl;
        this.countThreshold = countThreshold;
        this.missionCoupons = missionCoupons;
    }

    public static Stage parse(JsonParser parser) {
        try {
            return new Stage(parser);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same walk as CouponInfo.parseList: the parser must start on the opening bracket and ends on
     * the closing one. Stages for which parse returns null are left out.
     */
    public static Stage[] parseList(JsonParser parser) throws IOException {
        ArrayList<Stage> al = new ArrayList<>();

        while (parser.nextToken() != JsonToken.END_ARRAY) {
            Stage soj = Stage.parse(parser);
            if (soj != null) {
                al.add(soj);
            }
        }
        return al.toArray(new Stage[0]);
    }

    /**
     * Copies the scalar fields plus the given stampSerialId into a new Token. missionCoupons is
     * not carried over.
     */
    public Token toStageData(long stampSerialId) {
        Token data = new Token();
        data.stampSerialId = stampSerialId;
        data.stageId = stageId;
        data.stageTitle = stageTitle;
        data.stageDescription = stageDescription;
        data.stageImageUrl = stageImageUrl;
        data.countThreshold = countThreshold;
        return data;
    }
}
