package app.view

import java.io.Serializable

/**
 * The stamp design of the card a survey belongs to, shown with the survey's start page; the
 * survey screen takes it as its visit banner.
 */
class StampFormat(val stampFormatId: Int) : Serializable

typealias VisitBanner = StampFormat
