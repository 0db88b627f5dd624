/*
 * Holds one recorded ride: its time span, battery at start and end, distance, speeds, CO2 savings,
 * place labels and track points.
 */
package co.dorsara.silence.domain.model

import java.util.ArrayList
import java.util.Date

data class Trip(
	val id: String,
	val startDate: Date,
	val endDate: Date,
	val startBattery: Float,
	val endBattery: Float,
	val distance: Float,
	val speedMax: Float,
	val speedAvg: Float,
	val co2Savings: Float,
	val fromDescription: String?,
	val toDescription: String?,
	val points: ArrayList<Point>
)
