package app.mission;

import android.text.TextUtils;
import android.util.Log;

import app.model.Account;
import app.model.Session;
import app.model.Token;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * A mission read from an Account row with its stage and step rows. Either card may be null.
 */
public class Mission {

    public enum MissionType {
        /**
         * Unknown Type
         */
        UNKNOWN,
        /**
         * Visit Count Mission Type
         */
        VISIT_COUNT,
        /**
         * Total Stamp Mission Type
         */
        STAMP_TOTAL;
    }

    public static class VisitCard {

        /**
         * Title of the Mission
         */
        public final String title;

        /**
         * Subtitle of the Mission
         */
        public final String subtitle;

        /**
         * ImageUrl of the Mission
         */
        public final String imageUrl;

        /**
         * Start value of the Mission
         */
        public final long startValue;

        /**
         * End value of the Mission
         */
        public final long endValue;

        /**
         * Step value of the Mission
         */
        public final long stepValue;

        /**
         * Limitation value of the mission
         */
        public final long limitValue;

        /**
         * Type of the mission
         */
        public final MissionType visitType;

        /**
         * Number of visits in the mission
         */
        public final int visitCount;

        /**
         * ShopName of the Mission
         */
        public final String shopName;

        /**
         * ShopCode of the Mission
         */
        public final String shopCode;

        /**
         * Note related to the mission
         */
        public final String note;

        /**
         * Parsed from comma-separated visitedDays. Null or empty text gives an empty list.
         */
        public final ArrayList<Integer> visitedDays;

        public VisitCard(final Account account) {
            this.title = account.prevMissionTitle;
            this.subtitle = account.prevMissionDescription;
            this.imageUrl = account.prevMissionImageUrl;
            this.startValue = account.prevMissionStartDate;
            this.endValue = account.prevMissionEndDate;
            this.stepValue = account.prevResultStartDate;
            this.limitValue = account.prevResultEndDate;
            this.visitType = Mission.parseMissionType(account.prevMissionType);
            this.visitCount = account.prevScore;
            this.shopName = account.prevStageTitle;
            this.shopCode = account.prevStageImageUrl;
            this.note = account.prevStageDescription;

            // Parse visit days string like 1,2,3,4 to list
            String visitedDaysString = account.prevMissionCouponIds;
            visitedDays = new ArrayList<>();
            if (!TextUtils.isEmpty(visitedDaysString)) {
                // Parsing stops at the first bad entry and keeps the ones before it, e.g.
                // "1,2,x,4" gives [1, 2]. Spaces around a number also make it a bad entry.
                try {
                    String[] visitedDaysArray = visitedDaysString.split(",");
                    for (int i = 0, size = visitedDaysArray.length; i < size; i++) {
                        visitedDays.add(
                                Integer.valueOf(visitedDaysArray[i])
                        );
                    }
                } catch (Exception e) {
                    // Unsupported days parsing
                }
            }

        }
    }

    public static class StampCard {

        /**
         * Name of the Mission
         */
        public final String name;

        /**
         * Description of the Mission
         */
        public final String description;

        /**
         * IconUrl of the Mission
         */
        public final String iconUrl;

        /**
         * MinValue of the Mission
         */
        public final long minValue;

        /**
         * MaxValue of the Mission
         */
        public final long maxValue;

        /**
         * Threshold of the Mission
         */
        public final long threshold;

        /**
         * BonusValue of the Mission
         */
        public final long bonusValue;

        /**
         * Type of the Mission
         */
        public final MissionType missionType;

        /**
         * RewardCount of the Mission
         */
        public final int rewardCount;

        /**
         * ID of the current stage
         */
        public final int currentStageId;

        /**
         * List of stages of the Mission, ordered by stage ID
         */
        public final ArrayList<Stage> stages;

        /**
         * Linear scan by currentStageId. Returns null when no stage matches, including when stages
         * is empty.
         */
        public Stage findCurrentStage() {
            for (Mission.Stage stage: stages) {
                if (stage.stageId == this.currentStageId) {
                    return stage;
                }
            }
            return null;
        }

        /**
         * Null numeric columns become 0. stages starts empty and is filled and sorted by the
         * Mission constructor.
         */
        public StampCard(Account account) {
            this.name = account.missionTitle;
            this.description = account.missionDescription;
            this.iconUrl = account.missionImageUrl;
            this.minValue = account.missionStartDate != null ? account.missionStartDate : 0L;
            this.maxValue = account.missionEndDate != null ? account.missionEndDate : 0L;
            this.threshold = account.resultStartDate != null ? account.resultStartDate : 0L;
            this.bonusValue = account.resultEndDate != null ? account.resultEndDate : 0L;
            this.missionType = Mission.parseMissionType(account.missionType);
            this.rewardCount = account.score != null ? account.score : 0;
            this.currentStageId = account.stageId != null ? account.stageId : 0;
            this.stages = new ArrayList<>();
        }

    }

    public static class Stage {

        /**
         * Stage ID
         */
        public final int stageId;

        /**
         * Stage Title
         */
        public final String stageTitle;

        /**
         * Stage Subtitle
         */
        public final String stageSubtitle;

        /**
         * Stage ImageUrl
         */
        public final String stageImageUrl;

        /**
         * Number of required stamps for the stage
         */
        public final int requiredStamps;

        /**
         * List of steps in the stage, ordered by sortOrder
         */
        public final ArrayList<Step> steps;

        /**
         * steps starts empty. The Mission constructor adds them and sorts them by sortOrder.
         */
        public Stage(Token stageInfo) {
            this.stageId = stageInfo.stageId;
            this.stageTitle = stageInfo.stageTitle;
            this.stageSubtitle = stageInfo.stageDescription;
            this.stageImageUrl = stageInfo.stageImageUrl;
            this.requiredStamps = stageInfo.countThreshold;
            this.steps = new ArrayList<>();
        }

    }

    public static class Step {

        /**
         * ID of the stage this step belongs to
         */
        public final int stepId;

        /**
         * Defines the order of the step in the current stage
         */
        public final int sortOrder;

        /**
         * Title of the step
         */
        public final String stepTitle;

        /**
         * Description of the step
         */
        public final String stepDescription;

        /**
         * Step code
         */
        public final String stepCode;

        /**
         * Count where the current step starts
         */
        public final long startCount;

        /**
         * Count where the current step ends
         */
        public final long endCount;

        /**
         * Defines the type of reward for the step
         */
        public final int rewardType;

        /**
         * Reward value text
         */
        public final String rewardValue;

        /**
         * Reward Name
         */
        public final String rewardName;

        /**
         * Reward ImageUrl
         */
        public final String rewardImageUrl;

        /**
         * Reward Count
         */
        public final int rewardCount;

        /**
         * Reward Limit
         */
        public final int rewardLimit;

        /**
         * stepId is taken from the session's stageId, which is what links the step to its stage.
         */
        public Step(Session latestSession) {
            this.stepId = latestSession.stageId;
            this.sortOrder = latestSession.couponId;
            this.stepTitle = latestSession.name;
            this.stepDescription = latestSession.message1;
            this.stepCode = latestSession.noticeMessage;
            this.startCount = latestSession.availableStartDate;
            this.endCount = latestSession.availableEndDate;
            this.rewardType = latestSession.availableCount;
            this.rewardValue = latestSession.label;
            this.rewardName = latestSession.labelImageUrl;
            this.rewardImageUrl = latestSession.imageKey;
            this.rewardCount = latestSession.imageWidth;
            this.rewardLimit = latestSession.imageHeight;
        }
    }

    /**
     * ID of the mission
     */
    public final long missionId;

    public StampCard stampCard;

    public VisitCard visitCard;

    /**
     * Exact, case-sensitive match. Null or any other name maps to UNKNOWN instead of throwing.
     */
    public static MissionType parseMissionType(String typeName) {

        MissionType result;
        if (typeName == null) {
            result = MissionType.UNKNOWN;
        }
        else if (typeName.equals("STAMP_TOTAL")) {
            result = MissionType.STAMP_TOTAL;
        }
        else if (typeName.equals("VISIT_COUNT")) {
            result = MissionType.VISIT_COUNT;
        }
        else {
            result = MissionType.UNKNOWN;
        }
        return result;
    }

    /**
     * A null account gives missionId 0 and no cards. stages must hold Token objects and steps
     * Session objects, else the cast fails and only the stamp card is dropped.
     */
    public Mission(Account mission, List stages, List steps) {
        if (mission == null) {
            this.missionId = 0L;
            this.stampCard = null;
            this.visitCard = null;
        }
        else {
            this.missionId = mission._id;

            // Check for visit card
            if (mission.hasPrevMission != 0) {
                // Visit card
                this.visitCard = new VisitCard(mission);
            }

            // Check for stamp card
            if (mission.hasCurrentMission != 0) {

                // Any exception in this block is logged and leaves stampCard null, while a
                // visitCard built above is kept.
                try {

                    // Stage lookup by ID
                    HashMap<Integer, Stage> stageLookup = new HashMap<>();

                    // Create Stage Objects
                    if (stages != null) {
                        Iterator stageIterator = stages.iterator();
                        while (stageIterator.hasNext()) {
                            Token stageInfo = (Token) stageIterator.next();
                            Stage currentStage = new Stage(stageInfo);
                            // For a duplicate stageId, only the last stage is kept.
                            stageLookup.put(stageInfo.stageId, currentStage);
                        }
                    }

                    // Create Step Objects in Stage
                    if (steps != null) {
                        Iterator stepIterator = steps.iterator();
                        while (stepIterator.hasNext()) {
                            Session stepInfo = (Session) stepIterator.next();
                            // Every step must name a stage from stages. An unknown stageId returns
                            // null here, the add below throws, and the whole stamp card is
                            // dropped.
                            Stage currentStage = (Stage) stageLookup.get(stepInfo.stageId);
                            Step currentStep = new Step(stepInfo);
                            currentStage.steps.add(currentStep);
                        }
                    }

                    // Sort the steps of every stage
                    Iterator iteratorStage = stageLookup.values().iterator();
                    while (iteratorStage.hasNext()) {

                        Stage currentStage = (Stage) iteratorStage.next();

                        // Sort Stage steps, ordered by sortOrder
                        Collections.sort(currentStage.steps, new Comparator<Step>() {
                            @Override
                            public int compare(Step step1, Step step2) {
                                return step1.sortOrder - step2.sortOrder;
                            }
                        });
                    }

                    // Create Mission Object
                    this.stampCard = new StampCard(mission);

                    // Fill List of all stages in mission
                    this.stampCard.stages.addAll(stageLookup.values());

                    // Sort Stages in Mission, ordered by stageID
                    Collections.sort(this.stampCard.stages, new Comparator<Mission.Stage>() {
                        @Override
                        public int compare(Stage stage1, Stage stage2) {
                            return stage1.stageId - stage2.stageId;
                        }
                    });

                } catch (Exception e) {

                    Log.i("ZEE", "failed to create mission", e);
                }
            }
        }
    }

}
