/*
 * Retrofit declaration of the scooter REST endpoints, with paths relative to the base URL of the
 * Retrofit instance that implements it. Each method maps to one HTTP call: request objects are
 * serialized into the body, ids fill path segments, and replies are decoded into Scooter,
 * ScooterRsdk, ResultServer or a list. Nothing is sent until the returned Single or Completable is
 * subscribed, and each subscription sends the request again.
 */
package api;

import io.reactivex.Completable;

import co.dorsara.silence.domain.model.ResultServer;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.ScooterRsdk;
import co.dorsara.silence.infrastructure.networking.request.ClaimSecretRequest;
import co.dorsara.silence.infrastructure.networking.request.CommandRequest;
import co.dorsara.silence.infrastructure.networking.request.FreeScooterRequest;
import co.dorsara.silence.infrastructure.networking.request.SetScooterAlarmRequest;
import co.dorsara.silence.infrastructure.networking.request.SetScooterNameRequest;
import co.dorsara.silence.infrastructure.networking.request.ShareScooterRequest;
import co.dorsara.silence.infrastructure.networking.request.TimestampRequest;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Query;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ScooterRequestApi {
    /**
     * The scooter is addressed by frame number here, and the body carries a timestamp.
     */
    @POST("scooters/{frameNumber}/code")
    Single<ResultServer> requestScooterCode(@Body TimestampRequest timestampUTC,
                                       @Path("frameNumber") final java.lang.String frameNumber);

    /**
     * Uses the same path as getFreeScooter. This POST sends a FreeScooterRequest body, while the
     * GET only reads.
     */
    @POST("scooters/{scooterId}/free")
    Single<Scooter> freeScooter(@Body FreeScooterRequest claimSecret,
                           @Path("scooterId") final java.lang.String scooterId);

    @POST("scooters/{scooterId}/share")
    Single<Scooter> shareScooter(@Body final ShareScooterRequest shareScooterRequest,
                            @Path("scooterId") final java.lang.String scooterId);

    /**
     * POST creates the remote SDK data, and getScooterRsdk reads the same path with GET.
     */
    @POST("scooters/{scooterId}/rsdk")
    Single<ScooterRsdk> createScooterRsdk(@Path("scooterId") final java.lang.String scooterId);

    @GET("scooters/{id}/free")
    Single<Scooter> getFreeScooter(@Path("id") final java.lang.String frameNumber);

    /**
     * Whatever is passed as scooterId fills the {frameNumber} segment, so callers must pass a
     * frame number.
     */
    @POST("scooters/{frameNumber}/claim")
    Single<Scooter> claimScooter(@Body final ClaimSecretRequest claimSecret,
                            @Path("frameNumber") final java.lang.String scooterId);

    /**
     * Retrofit sends the three primitive flags as "true" or "false" on every call, and they select
     * how much of the scooter the server returns.
     */
    @GET("scooters/{scooterId}")
    Single<Scooter> getScooterDetails(@Path("scooterId") final java.lang.String scooterId,
                                 @Query("details") boolean details,
                                 @Query("dynamic") boolean dynamic,
                                 @Query("pollIfNecessary") boolean pollIfNecessary);

    @GET("me/scooters")
    Single<List<Scooter>> getScooters(@Query("details") boolean details, @Query("dynamic") boolean dynamic,
                                 @Query("pollIfNecessary") boolean pollIfNecessary);

    /**
     * Shares the PUT endpoint with setScooterAlarm. Only the body type differs, so the request
     * object decides which fields the server receives.
     */
    @PUT("scooters/{scooterId}")
    Completable setScooterName(@Path("scooterId") final java.lang.String scooterId,
                         @Body final SetScooterNameRequest request);

    /**
     * DELETE carries its data as query parameters, the email and a timestamp, not as a body. It
     * still returns the updated scooter.
     */
    @DELETE("scooters/{scooterId}/share")
    Single<Scooter> unshareScooter(@Path("scooterId") final java.lang.String scooterId,
                              @Query("sharedUserEmail") final java.lang.String email,
                              @Query("timestamp") final java.lang.String timeStamp);

    @PUT("scooters/{scooterId}")
    Completable setScooterAlarm(@Path("scooterId") final java.lang.String scooterId,
                          @Body final SetScooterAlarmRequest request);

    /**
     * Every remote command goes through this one endpoint, and the CommandRequest body decides the
     * action.
     */
    @POST("scooters/{scooterId}/command")
    Completable sendScooterCommand(@Body final CommandRequest command,
                             @Path("scooterId") final java.lang.String scooterId);

    @GET("scooters/{scooterId}/rsdk")
    Single<ScooterRsdk> getScooterRsdk(@Path("scooterId") final java.lang.String scooterId);
}
