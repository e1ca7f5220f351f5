/*
 * Opens the shop editing screen, either prefilled with the details of a new shop or for an
 * existing card. createIntent stores the image Uri as a string and the LatLng as text from
 * LatLngFormatter, so that the argument holds only those plain forms. createFragment turns them
 * back into a Uri and a LatLng before calling FragShopCreate, so each conversion in one direction
 * must match its counterpart in the other.
 */
package jp.lanlebex.card.ui.cardcreate

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.ui.navigation.ActivityNavigation

class ActivityCardCreateDetail : ActivityNavigation<CardCreateDetailArg>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.statusBarColor = Color.BLACK
        }
    }

    override fun createFragment(arg: CardCreateDetailArg): Fragment {
        val create = when (arg) {
            is CardCreateNewShopArg -> {
                FragShopCreate.newInstanceWithDetails(
                    arg.imageUri?.let { Uri.parse(it) },
                    arg.name,
                    arg.phone,
                    arg.address,
                    arg.memo,
                    LatLngFormatter.parse(arg.latLngText),
                    arg.items,
                    arg.createdAt,
                    arg.updatedAt,
                    arg.startAt,
                    arg.endAt
                )
            }
            is CardCreateCardArg -> {
                FragShopCreate.newInstance(arg.cardId)
            }
        }

        return create
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context, imageUri: Uri?, name: String?, phone: String?, address: String?, memo: String?,
                         latLng: LatLng?, items: ArrayList<CardCreateItem>?, createdAt: Long, updatedAt: Long,
                         startAt: Long, endAt: Long): Intent {
            return Intent(context, ActivityCardCreateDetail::class.java).apply {
                // The arguments are positional, and the four Long timestamps sit next to each
                // other, so a swapped order still compiles; keep this order in step with the
                // CardCreateNewShopArg constructor.
                val arg = CardCreateNewShopArg(
                    imageUri?.toString(),
                    name, phone, address, memo,
                    LatLngFormatter.format(latLng),
                    items, createdAt, updatedAt, startAt, endAt
                )
                putExtra("arg", arg)
            }
        }

        fun createIntentForCard(context: Context, cardId: CardId): Intent {
            return Intent(context, ActivityCardCreateDetail::class.java).apply {
                putExtra("arg", CardCreateCardArg(cardId))
            }
        }
    }
}
