/*
 * Exposes two database LiveData queries, home cards and a lottery count, obtained once for each
 * view model instance.
 */
package app.source

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import jp.lanlebex.card.db.CardDatabase

class HomeViewModel(
    app: Application
) : AndroidViewModel(app){

    val homeCard = CardDatabase.getInstance(app).homeCardDao().getLiveAll()

    val lotteries = CardDatabase.getInstance(app).lotteryDao().observeCount()
}
