package co.dorsara.silence.infrastructure.maps.model;

/**
 * One geocoded start, stop or end point of a Directions answer; the app reads none of its fields.
 */
public class GeocodedWaypoint {
}
