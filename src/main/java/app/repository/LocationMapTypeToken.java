/*
 * Gson type token for the id-to-Location map that getLocation reads.
 */
package app.repository;

import co.dorsara.silence.domain.model.Location;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class LocationMapTypeToken extends TypeToken<Map<String, Location>> {
}
