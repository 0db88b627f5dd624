/*
 * Wraps a batch of trips that Gson reads from the JSON key "items", alongside the integer left.
 */
package co.dorsara.silence.domain.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Trips(

	@SerializedName("items")
	val trips: ArrayList<Trip>,

	val left: Int
)
