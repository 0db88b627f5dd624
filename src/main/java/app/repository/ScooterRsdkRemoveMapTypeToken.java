/*
 * Gson type token for the id-to-ScooterRsdk map that deleteScooter loads and then rewrites.
 */
package app.repository;

import co.dorsara.silence.domain.model.ScooterRsdk;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class ScooterRsdkRemoveMapTypeToken extends TypeToken<Map<String, ScooterRsdk>> {
}
