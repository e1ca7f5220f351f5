/*
 * Opens a calendar screen whose starting view is chosen by an argument object stored in the
 * launching Intent under the "arg" key. Each companion builder wraps one CalendarArg subtype, and
 * createFragment maps each subtype to the matching FragCalendar factory call: today's month, a
 * given date, an event, or a card.
 */
package jp.lanlebex.card.ui.calendar

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.ui.navigation.ActivityNavigation

class ActivityCalendar: ActivityNavigation<CalendarArg>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Below API 23 the window's status bar is forced to black; from API 23 on, the theme's own
        // color is left in place.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.statusBarColor = Color.BLACK
        }
    }

    override fun createFragment(arg: CalendarArg): Fragment {
        // The when has no else branch, so as an expression it must cover every CalendarArg
        // subtype, and a new subtype needs its own branch here.
        val calendar = when (arg) {
            is CalendarArgToday -> {
                FragCalendar.forCurrentMonth()
            }
            is CalendarArgDate -> {
                FragCalendar.forDate(arg.year, arg.month, arg.day)
            }
            is CalendarArgEvent -> {
                // Only the event variant also hands the activity itself to the fragment factory.
                FragCalendar.forEvent(this, arg.sourceType, arg.eventId, arg.eventStrId)
            }
            is CalendarArgCard -> {
                FragCalendar.forCard(arg.cardId)
            }
        }
        return calendar
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, ActivityCalendar::class.java).apply {
                putExtra("arg", CalendarArgToday())
            }
        }

        fun createIntentForDate(context: Context, year: Int, month: Int, day: Int): Intent {
            return Intent(context, ActivityCalendar::class.java).apply {
                putExtra("arg", CalendarArgDate(year, month, day))
            }
        }

        @JvmStatic
        fun createIntentForEvent(context: Context, sourceType: Int, eventId: Long, eventStrId: String): Intent {
            return Intent(context, ActivityCalendar::class.java).apply {
                putExtra("arg", CalendarArgEvent(sourceType, eventId, eventStrId))
            }
        }

        fun createIntentForCard(context: Context, cardId: CardId): Intent {
            return Intent(context, ActivityCalendar::class.java).apply {
                putExtra("arg", CalendarArgCard(cardId))
            }
        }
    }
}
