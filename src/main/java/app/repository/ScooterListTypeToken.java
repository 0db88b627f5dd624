/*
 * Gson type token for the ArrayList<Scooter> that loadScooters reads back.
 */
package app.repository;

import co.dorsara.silence.domain.model.Scooter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class ScooterListTypeToken extends TypeToken<ArrayList<Scooter>> {
}
