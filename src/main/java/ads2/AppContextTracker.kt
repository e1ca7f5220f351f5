/*
 * Sets one of two process-wide flags when recordContext receives the MyApp application or an
 * ActivityMain; any other context changes nothing.
 */
package ads2

import android.content.Context
import jp.lanlebex.card.ui.home.ActivityMain
import jp.lanlebex.jiriri.MyApp

object AppContextTracker {
    private var isMyAppCreated = false
    private var isActivityMainCreated =false

    @JvmStatic
    fun recordContext(ctx: Context){
        if(ctx is MyApp){
            isMyAppCreated = true
        }
        else if(ctx is ActivityMain){
            isActivityMainCreated = true
        }
    }
}
