/*
 * Gson type token for the id-to-Location map that saveScooter reads before updating it.
 */
package app.repository;

import co.dorsara.silence.domain.model.Location;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class GeofenceMapTypeToken extends TypeToken<Map<String, Location>> {
}
