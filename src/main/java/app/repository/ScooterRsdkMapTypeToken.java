/*
 * Gson type token for the id-to-ScooterRsdk map that getRsdk reads.
 */
package app.repository;

import co.dorsara.silence.domain.model.ScooterRsdk;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class ScooterRsdkMapTypeToken extends TypeToken<Map<String, ScooterRsdk>> {
}
