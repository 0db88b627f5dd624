/*
 * Gson type token that lets the BtScooter list deserialize with its element type.
 */
package app.repository;

import co.dorsara.silence.domain.model.BtScooter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class BtScooterListTypeToken extends TypeToken<ArrayList<BtScooter>> {
}
