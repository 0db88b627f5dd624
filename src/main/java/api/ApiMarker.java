package api;

import co.dorsara.silence.domain.model.BatteryService;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The battery service server. The signed-in user has at most one service; delivery and return
 * address it through the user, cancel and linking a battery through its id.
 */
public interface ApiMarker {
    @GET("me/battery-service")
    Single<BatteryService> getBatteryService();

    /**
     * The body carries the phone number the courier calls: {"phone": ...}.
     */
    @POST("me/battery-service/delivery")
    Completable requestDelivery(@Body Map<String, String> phone);

    @POST("me/battery-service/return")
    Completable coordinateReturn(@Body Map<String, String> phone);

    @POST("battery-services/{batteryServiceId}/cancel")
    Completable cancelBatteryService(@Path("batteryServiceId") String batteryServiceId);

    /**
     * The body carries the code read from the battery's QR: {"code": ...}.
     */
    @POST("battery-services/{batteryServiceId}/link")
    Completable linkBattery(@Path("batteryServiceId") String batteryServiceId, @Body Map<String, String> code);
}
