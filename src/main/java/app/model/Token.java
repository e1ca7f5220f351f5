/*
 * A holder of token data plus missionStage columns; all fields are boxed or strings and start as
 * null.
 */
package app.model;

public class Token {
    public String accessToken;
    public String refreshToken;
    public String tokenType;
    /**
     * expiresIn is an Integer while refreshExpiresIn is a Long, so the two expiries have different
     * types.
     */
    public Integer expiresIn;
    public Long refreshExpiresIn;
    public Integer clientId;
    public Long issuedAt;

    // Columns of the missionStage table.
    public Long _id;
    public Long stampSerialId;
    public Integer stageId;
    public String stageTitle;
    public String stageDescription;
    public String stageImageUrl;
    public Integer countThreshold;
}
