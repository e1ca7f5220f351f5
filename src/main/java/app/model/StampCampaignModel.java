package app.model;

/**
 * A row of the survey table: a survey of a card, its period and whether it was answered.
 */
public class StampCampaignModel {
    public int stampFormatId;
    public int cardId;
    public int surveyId;
    public String title;
    public String description;
    public String termsOfService;
    public long startDate;
    public long endDate;
    public boolean isCompleted;
}
