/*
 * Paired number pickers for the parts of a survey date answer: year and month, month and day, hour
 * and minute. Each pair is a row of NumberPicker columns spaced evenly across the width. Each
 * column shows its value zero-padded with its unit. Its buttons only report the next value, so the
 * caller holds the state and passes the new value back in.
 */
package survey.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/** Year (1900 to 2100) and month pickers side by side. */
@Composable
fun YearMonthPicker(modifier: Modifier, year: Int, month: Int, onYear: (Int) -> Unit, onMonth: (Int) -> Unit) {
    PickerRow(modifier) {
        NumberPicker("年", year, 1900..2100, "%04d", onYear)
        // %02d pads single digits, so month 3 shows as 03月.
        NumberPicker("月", month, 1..12, "%02d", onMonth)
    }
}

/** Month and day pickers; the day runs to the last day the month can have (29 in February). */
@Composable
fun MonthDayPicker(modifier: Modifier, month: Int, day: Int, onMonth: (Int) -> Unit, onDay: (Int) -> Unit) {
    // The day range follows the month alone, without a year, so February always allows 29.
    val lastDay = when (month) {
        2 -> 29
        4, 6, 9, 11 -> 30
        else -> 31
    }
    // A day beyond the month's end, such as 31 after April is chosen, is kept as passed in. Its up
    // button then gives 1 and its down button gives 30.
    PickerRow(modifier) {
        NumberPicker("月", month, 1..12, "%02d", onMonth)
        NumberPicker("日", day, 1..lastDay, "%02d", onDay)
    }
}

/** Hour (0 to 23) and minute pickers. */
@Composable
fun HourMinutePicker(modifier: Modifier, hour: Int, minute: Int, onHour: (Int) -> Unit, onMinute: (Int) -> Unit) {
    PickerRow(modifier) {
        NumberPicker("時", hour, 0..23, "%02d", onHour)
        NumberPicker("分", minute, 0..59, "%02d", onMinute)
    }
}

@Composable
private fun PickerRow(modifier: Modifier, content: @Composable () -> Unit) {
    Row(
        modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}

/**
 * One number with buttons to step it up and down; stepping past either end wraps to the other.
 */
@Composable
private fun NumberPicker(unit: String, value: Int, range: IntRange, format: String, onChange: (Int) -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Stepping up from the last value wraps to the first: minute 59 becomes 0, and month 12
        // becomes 1. The >= test also sends any value above the range back to its start.
        IconButton(
            onClick = { onChange(if (value >= range.last) range.first else value + 1) },
            modifier = Modifier.semantics { contentDescription = "${unit}+" }
        ) {
            // The icon has no description of its own. The button's semantics label, such as 月+,
            // names it for accessibility services.
            Icon(Icons.Filled.KeyboardArrowUp, null)
        }
        Text(String.format(format, value) + unit, style = MaterialTheme.typography.headlineSmall)
        // Stepping down from the first value wraps to the last: hour 0 becomes 23. The <= test
        // also sends any value below the range to its end.
        IconButton(
            onClick = { onChange(if (value <= range.first) range.last else value - 1) },
            modifier = Modifier.semantics { contentDescription = "${unit}-" }
        ) {
            Icon(Icons.Filled.KeyboardArrowDown, null)
        }
    }
}
