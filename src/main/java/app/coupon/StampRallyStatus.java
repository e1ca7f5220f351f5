package app.coupon;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import app.model.Account;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stamp rally status read from one JSON object. It holds the next milestone (currentMission) and
 * the previous one (missionResult), and either may be null.
 */
public class StampRallyStatus implements Serializable {

    public final long stampSerialId;

    public final Mission currentMission;  // 次のマイルストーン（May be null）
    public final MissionResult missionResult;  // 前回のマイルストーン（May be null）

    /**
     * Precondition: the parser's current token is START_OBJECT. The loop consumes tokens up to the
     * matching END_OBJECT. A field that is absent or JSON null keeps its default: stampSerialId -1
     * and both missions null.
     */
    private StampRallyStatus(JsonParser parser) throws JsonParseException {
        long stampSerialId = -1;
        Mission currentMission = null;
        MissionResult missionResult = null;
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "no {", parser.getCurrentLocation());
        }
        JsonToken token;
        String name;
        while ((token = parser.nextToken()) != JsonToken.END_OBJECT) {
            name = parser.getCurrentName();
            // Each pass starts on a FIELD_NAME token, so this call moves onto that field's value.
            token = parser.nextToken();
            if (token == JsonToken.VALUE_NULL) {
                // On a null value skipChildren has nothing to skip, and continue leaves the
                // default in place.
                parser.skipChildren();
                continue;
            }
            if ("stampSerialId".equals(name)) {
                stampSerialId = parser.getLongValue();
            } else if ("currentMission".equals(name)) {
                currentMission = Mission.parse(parser);
            } else if ("missionResult".equals(name)) {
                // MissionResult.parse returns null instead of throwing, so a missionResult it
                // cannot read leaves the field null.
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

    /**
     * Any exception while reading becomes a null return, so callers must check for null.
     */
    public static StampRallyStatus parse(JsonParser parser) {
        try {
            return new StampRallyStatus(parser);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Precondition: the current token is START_ARRAY. Elements that fail to parse are dropped, so
     * the result can be shorter than the JSON array. An empty array gives a length-0 array, never
     * null.
     */
    public static StampRallyStatus[] parseList(JsonParser parser) {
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
     * Flattens this status into an Account. hasMissionResult and hasCurrentMission are 1 when that
     * part is present and 0 when it is absent. Fields of an absent part are not set here. Dates
     * become epoch milliseconds, and a null date stays null.
     */
    public Account toStampStatusData() {
        Account data = new Account();
        data.stampSerialId = stampSerialId;
        if (this.missionResult == null) {
            data.hasMissionResult = 0;
        } else {
            data.hasMissionResult = 1;
            data.resultMissionTitle = this.missionResult.missionTitle;
            data.resultMissionDescription = this.missionResult.missionDescription;
            data.resultMissionImageUrl = this.missionResult.missionImageUrl;
            data.resultMissionStartDate = (this.missionResult.missionStartDate != null ? this.missionResult.missionStartDate.getTime() : null);
            data.resultMissionEndDate = (this.missionResult.missionEndDate != null ? this.missionResult.missionEndDate.getTime() : null);
            data.resultSelectionStartDate = (this.missionResult.resultStartDate != null ? this.missionResult.resultStartDate.getTime() : null);
            data.resultSelectionEndDate = (this.missionResult.resultEndDate != null ? this.missionResult.resultEndDate.getTime() : null);
            data.resultMissionType = this.missionResult.missionType;
            data.resultScore = this.missionResult.score;
            data.resultStageTitle = this.missionResult.stageTitle;
            data.resultStageImageUrl = this.missionResult.stageImageUrl;
            data.resultStageDescription = this.missionResult.stageDescription;
            if (this.missionResult.missionCouponIds != null) {
                // Joins the coupon ids with commas, for example {5, 12, 7} becomes "5,12,7". An
                // empty id array gives "", while a null array leaves resultMissionCouponIds unset.
                StringBuilder stringBuilder = new StringBuilder();
                for (int i : this.missionResult.missionCouponIds) {
                    if (stringBuilder.length() == 0) {
                        stringBuilder = new StringBuilder("" + i);
                    } else {
                        stringBuilder.append(",").append(i);
                    }
                }
                data.resultMissionCouponIds = stringBuilder.toString();
            }
        }
        if (this.currentMission == null) {
            data.hasCurrentMission = 0;
        } else {
            data.hasCurrentMission = 1;
            data.currentMissionTitle = this.currentMission.missionTitle;
            data.currentMissionDescription = this.currentMission.missionDescription;
            data.currentMissionImageUrl = this.currentMission.missionImageUrl;
            data.currentMissionStartDate = (this.currentMission.missionStartDate != null ? this.currentMission.missionStartDate.getTime() : null);
            data.currentMissionEndDate = (this.currentMission.missionEndDate != null ? this.currentMission.missionEndDate.getTime() : null);
            data.currentResultStartDate = (this.currentMission.resultStartDate != null ? this.currentMission.resultStartDate.getTime() : null);
            data.currentResultEndDate = (this.currentMission.resultEndDate != null ? this.currentMission.resultEndDate.getTime() : null);
            data.currentMissionType = this.currentMission.missionType;
            data.currentScore = this.currentMission.score;
            data.currentProgress = this.currentMission.progress;
        }
        return data;
    }

}
