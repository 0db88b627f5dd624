package api;

import co.dorsara.silence.infrastructure.maps.model.GoogleMapsServiceResponse;

import i.a.t;

import r.s.f_2;
import r.s.x;

public interface GoogleMapsApi {
    /**
     * The annotation names no path, so the url argument supplies the full address.
     */
    @f_2
    t<GoogleMapsServiceResponse> getDirections(@x String url, @r.s.t("origin") final String origin,
            @r.s.t("destination") final String destination, @r.s.t("mode") final String mode,
            @r.s.t("key") final String key, @r.s.t("language") final String language);
}
