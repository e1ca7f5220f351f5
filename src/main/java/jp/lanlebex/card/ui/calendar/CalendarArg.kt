package jp.lanlebex.card.ui.calendar

import jp.lanlebex.card.sdk.data.CardId
import java.io.Serializable

/** What ActivityCalendar opens on. */
sealed class CalendarArg : Serializable

/** The current month. */
class CalendarArgToday : CalendarArg()

/** The month of a date (month 0-11), with that day highlighted. */
class CalendarArgDate(val year: Int, val month: Int, val day: Int) : CalendarArg()

/** The month of one event, with that day's event list opened on it. */
class CalendarArgEvent(val sourceType: Int, val eventId: Long, val eventStrId: String) : CalendarArg()

/** Choosing a day for a reservation at a card. */
class CalendarArgCard(val cardId: CardId) : CalendarArg()
