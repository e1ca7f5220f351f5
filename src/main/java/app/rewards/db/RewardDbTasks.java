/*
 * Wraps each FailedActionStore operation in a new AsyncRunner. The two deletes go through run and
 * give no result. Create, insert, count and list go through runWithCallback, which is given the
 * store method's return value. Each public method pairs with a private task method that makes
 * exactly one store call.
 */
package app.rewards.db;

import android.content.Context;

import java.util.Date;
import java.util.List;

import rewardmodel.RewardAction;
import util.AsyncRunner;

public abstract class RewardDbTasks {
    private static RewardAction createActionTask(
            Context context, String actionCode, Date date) {
        // Returns null when encryption fails, so the createActionAsync callback must allow a null
        // action.
        return FailedActionStore.encryptAction(context, actionCode, date);
    }

    private static Long insertActionTask(Context context, RewardAction action) {
        // Yields the new row id, or -1 when the insert fails.
        return FailedActionStore.insertFailedAction(context, action);
    }

    public static void deleteAllActionsAsync(Context context) {
        new AsyncRunner().run(() -> deleteAllActionsTask(context));
    }

    public static void insertActionAsync(
            Context context, RewardAction action, AsyncRunner.AsyncRunnerCallback callback) {
        new AsyncRunner().runWithCallback(() -> insertActionTask(context, action), callback);
    }

    public static void deleteActionAsync(Context context, Integer id) {
        new AsyncRunner().run(() -> deleteActionTask(context, id));
    }

    public static void createActionAsync(
            Context context, String actionCode, Date date,
            AsyncRunner.AsyncRunnerCallback callback) {
        new AsyncRunner().runWithCallback(() -> createActionTask(context, actionCode, date), callback);
    }

    public static void countActionsAsync(Context context, AsyncRunner.AsyncRunnerCallback callback) {
        new AsyncRunner().runWithCallback(() -> countActionsTask(context), callback);
    }

    private static Long countActionsTask(Context context) {
        // The count covers every stored row, whether or not its signature would verify.
        return FailedActionStore.countFailedActions(context);
    }

    /**
     * Returns null because a delete has no value to hand on.
     */
    private static Object deleteActionTask(Context context, Integer id) {
        FailedActionStore.deleteFailedAction(context, id);
        return null;
    }

    public static void listActionsAsync(Context context, AsyncRunner.AsyncRunnerCallback callback) {
        new AsyncRunner().runWithCallback(() -> listActionsTask(context), callback);
    }

    private static Object deleteAllActionsTask(Context context) {
        FailedActionStore.deleteAllFailedActions(context);
        return null;
    }

    /**
     * The list may hold fewer actions than the table has rows if a stored date fails to parse.
     */
    private static List<RewardAction> listActionsTask(Context context) {
        return FailedActionStore.listFailedActions(context);
    }
}
