/*
 * Picks a stage id at random from the service list that ServiceInfoStoreFactory returns for list
 * type 1, and builds two link URL prefixes from string resources. All members are static and the
 * class is abstract, so it is used without instances.
 */
package app.coupon;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.serviceinfo.ServiceInfoStoreFactory;
import jp.lanlebex.jiriri.MyApp;
import jp.lanlebex.jiriri.R;

public abstract class StageChooser {

    private static final int fallbackEvenStageId = 0;
    private static final int fallbackOddStageId = 1;

    public static final int stageListType;
    public static final boolean debugMode;

    static {
        stageListType = 1;
        debugMode = false;
    }

    public static int chooseStageId(Context context, boolean even) {
        List<Integer> list = ServiceInfoStoreFactory.getStore(context).listServices(stageListType);

        // ID 2, 3 を除き、偶奇が一致するものから選ぶ
        List<Integer> chosen = new ArrayList<>();
        for (int stageId : list) {
            Log.i("sst", "id: "+ stageId);
            // Ids 2 and 3 are never candidates. A negative odd id gives -1 from %, so it never
            // matches. For example, ids [1, 2, 3, 4, 5, 6] with even=true leave [4, 6], and one of
            // the two is returned at random.
            if (stageId != 2 &&
                    stageId != 3) {
                if (stageId % 2 == (even ? 0 : 1)) {
                    Log.i("sst", "added: "+ stageId);
                    chosen.add(stageId);
                }
            }
        }
        if (chosen.size() == 0) {
            // With no candidates, the fallback id 0 or 1 is returned, and each has the requested
            // parity.
            return even ? fallbackEvenStageId : fallbackOddStageId;
        } else {
            final int index = new Random().nextInt(chosen.size());
            Log.i("sst", "chosen sid="+ chosen.get(index));
            return chosen.get(index);
        }
    }

    /**
     * Built during class initialization, so MyApp.getInstance() must already work when
     * StageChooser is first touched, even by a call to chooseStageId.
     */
    public static final String linkPathPrefixUrl =
            MyApp.getInstance().getString(R.string.card_sever_scheme) + "://" +
                    MyApp.getInstance().getString(R.string.card_server_domain) + "/" +
                    MyApp.getInstance().getString(R.string.app_link_path_prefix);

    public static final String appLinkPathUrl =
            MyApp.getInstance().getString(R.string.card_sever_scheme) + "://" +
                    MyApp.getInstance().getString(R.string.card_server_domain) + "/" +
                    MyApp.getInstance().getString(R.string.app_link_path_prefix_app);

}
