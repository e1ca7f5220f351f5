/*
 * Reads a stamp rally status object (serial id, the current mission and the previous mission's
 * result) from a streaming Jackson parser and flattens it into an Account. The constructor hands
 * the two nested objects to Mission.parse and MissionResult.parse. parse and parseList wrap the
 * constructor so that a failing status is dropped, after the parser context captured beforehand is
 * passed to JsonResync.skipTo.
 */
package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import app.model.Account;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class StampRallyStatus implements Serializable {

    /**
     * -1 when the field is absent or null.
     */
    public final long stampSerialId;

    public final Mission currentMission;  // 次のマイルストーン（May be null）
    /**
     * missionResult is also null when its JSON value is present but MissionResult.parse fails on
     * it.
     */
    public final MissionResult missionResult;  // 前回のマイルストーン（May be null）

    private StampRallyStatus(JsonParser parser) throws IOException {
        long stampSerialId = -1;
        Mission currentMission = null;
        MissionResult missionResult = null;
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "no {", parser.getCurrentLocation());
        }
        JsonToken token;
        String name;
        // Walks name/value pairs until the closing brace. Nested objects are consumed by the
        // parsers they are handed to, and null or unknown values are skipped.
        while ((token = parser.nextToken()) != JsonToken.END_OBJECT) {
            name = parser.getCurrentName();
            token = parser.nextToken();
            if (token == JsonToken.VALUE_NULL) {
                parser.skipChildren();
                continue;
            }
            if ("stampSerialId".equals(name)) {
                // getLongValue throws on a non-numeric value, which discards the whole status
                // rather than leaving -1.
                stampSerialId = parser.getLongValue();
            } else if ("currentMission".equals(name)) {
                currentMission = Mission.parse(parser);
            } else if ("missionResult".equals(name)) {
                // MissionResult.parse catches its own exceptions, so a broken nested result yields
                // null here instead of failing this status.
                missionResult = MissionResult.parse(parser);
            } else {
                // 知らない項目はスキップ
                parser.skipChildren();
            }
        }

        this.stampSerialId = stampSerialId;
        this.currentMission = currentMission;
        this.missionResult = missionResult;
    }

    public static StampRallyStatus parse(JsonParser parser) {
        // Captured before the constructor moves the parser, so the recovery call gets the context
        // around this object.
        JsonStreamContext outer = JsonResync.outerOf(parser);
        try {
            return new StampRallyStatus(parser);
        } catch (Exception e) {
            // 残りのトークンを読み飛ばす
            JsonResync.skipTo(parser, outer);
            return null;
        }
    }

    /**
     * The parser must be on the array's opening bracket. Statuses for which parse returns null are
     * left out of the result.
     */
    public static StampRallyStatus[] parseList(JsonParser parser) throws IOException {
        ArrayList<StampRallyStatus> al = new ArrayList<>();

        while (parser.nextToken() != JsonToken.END_ARRAY) {
            StampRallyStatus soj = StampRallyStatus.parse(parser);
            if (soj != null) {
                al.add(soj);
            }
        }
        return al.toArray(new StampRallyStatus[0]);
    }

    /**
     * Flattens this status into an Account. hasPrevMission and hasCurrentMission are 1 when that
     * part is present and 0 when it is absent. Fields of an absent part are not set here. Dates
     * become epoch milliseconds, and a null date stays null.
     */
    public Account toStampStatusData() {
        // stampSerialId is copied whether or not either mission part exists.
        Account data = new Account();
        data.stampSerialId = stampSerialId;
        if (this.missionResult == null) {
            data.hasPrevMission = 0;
        } else {
            data.hasPrevMission = 1;
            data.prevMissionTitle = this.missionResult.missionTitle;
            data.prevMissionDescription = this.missionResult.missionDescription;
            data.prevMissionImageUrl = this.missionResult.missionImageUrl;
            data.prevMissionStartDate = (this.missionResult.missionStartDate != null ? this.missionResult.missionStartDate.getTime() : null);
            data.prevMissionEndDate = (this.missionResult.missionEndDate != null ? this.missionResult.missionEndDate.getTime() : null);
            data.prevResultStartDate = (this.missionResult.resultStartDate != null ? this.missionResult.resultStartDate.getTime() : null);
            data.prevResultEndDate = (this.missionResult.resultEndDate != null ? this.missionResult.resultEndDate.getTime() : null);
            data.prevMissionType = this.missionResult.missionType;
            // score is copied as is, so the -1 from an absent score reaches the Account.
            data.prevScore = this.missionResult.score;
            data.prevStageTitle = this.missionResult.stageTitle;
            data.prevStageImageUrl = this.missionResult.stageImageUrl;
            data.prevStageDescription = this.missionResult.stageDescription;
            if (this.missionResult.missionCouponIds != null) {
                // Joins the coupon ids with commas, for example {5, 12, 7} becomes "5,12,7". An
                // empty id array gives "", while a null array leaves prevMissionCouponIds unset.
                StringBuilder stringBuilder = new StringBuilder();
                for (int i : this.missionResult.missionCouponIds) {
                    // The first id replaces the empty builder. Since an int's text is never empty,
                    // every later id takes the comma branch.
                    if (stringBuilder.length() == 0) {
                        stringBuilder = new StringBuilder("" + i);
                    } else {
                        stringBuilder.append(",").append(i);
                    }
                }
                data.prevMissionCouponIds = stringBuilder.toString();
            }
        }
        if (this.currentMission == null) {
            data.hasCurrentMission = 0;
        } else {
            data.hasCurrentMission = 1;
            data.missionTitle = this.currentMission.missionTitle;
            data.missionDescription = this.currentMission.missionDescription;
            data.missionImageUrl = this.currentMission.missionImageUrl;
            data.missionStartDate = (this.currentMission.missionStartDate != null ? this.currentMission.missionStartDate.getTime() : null);
            data.missionEndDate = (this.currentMission.missionEndDate != null ? this.currentMission.missionEndDate.getTime() : null);
            data.resultStartDate = (this.currentMission.resultStartDate != null ? this.currentMission.resultStartDate.getTime() : null);
            data.resultEndDate = (this.currentMission.resultEndDate != null ? this.currentMission.resultEndDate.getTime() : null);
            data.missionType = this.currentMission.missionType;
            data.score = this.currentMission.score;
            // Unlike the previous-mission branch, the current mission contributes its stageId but
            // no stage texts or coupon ids.
            data.stageId = this.currentMission.stageId;
        }
        return data;
    }

}
