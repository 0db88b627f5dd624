/*
 * Gson type token for the map from scooter id to smart-power flag.
 */
package app.repository;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class SmartPowerMapTypeToken extends TypeToken<Map<String, Boolean>> {
}
