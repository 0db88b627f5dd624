package api;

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

import i.a.t;

import java.util.List;

import r.s.a;
import r.s.b;
import r.s.f_2;
import r.s.o_2;
import r.s.p_2;
import r.s.s_2;

/**
 * Paths are relative; each scooter value fills the named brace segment of its path.
 */
public interface ScooterRequestApi {
    /**
     * The frame number fills the {frameNumber} segment; the timestamp request goes with it.
     */
    @o_2("scooters/{frameNumber}/code")
    t<ResultServer> requestScooterCode(@a TimestampRequest timestampUTC,
                                       @s_2("frameNumber") final java.lang.String frameNumber);

    @o_2("scooters/{scooterId}/free")
    t<Scooter> freeScooter(@a FreeScooterRequest claimSecret,
                           @s_2("scooterId") final java.lang.String scooterId);

    @o_2("scooters/{scooterId}/share")
    t<Scooter> shareScooter(@a final ShareScooterRequest shareScooterRequest,
                            @s_2("scooterId") final java.lang.String scooterId);

    /**
     * Same path as getScooterRsdk; only the annotation differs.
     */
    @o_2("scooters/{scooterId}/rsdk")
    t<ScooterRsdk> createScooterRsdk(@s_2("scooterId") final java.lang.String scooterId);

    /**
     * Same path as freeScooter but a different annotation; the argument named frameNumber fills
     * {id}.
     */
    @f_2("scooters/{id}/free")
    t<Scooter> getFreeScooter(@s_2("id") final java.lang.String frameNumber);

    /**
     * The argument named scooterId fills the {frameNumber} segment.
     */
    @o_2("scooters/{frameNumber}/claim")
    t<Scooter> claimScooter(@a final ClaimSecretRequest claimSecret,
                            @s_2("frameNumber") final java.lang.String scooterId);

    /**
     * The three flags are sent as details, dynamic and pollIfNecessary; getScooters takes the same
     * three.
     */
    @f_2("scooters/{scooterId}")
    t<Scooter> getScooterDetails(@s_2("scooterId") final java.lang.String scooterId,
                                 @r.s.t("details") boolean details,
                                 @r.s.t("dynamic") boolean dynamic,
                                 @r.s.t("pollIfNecessary") boolean pollIfNecessary);

    @f_2("me/scooters")
    t<List<Scooter>> getScooters(@r.s.t("details") boolean details, @r.s.t("dynamic") boolean dynamic,
                                 @r.s.t("pollIfNecessary") boolean pollIfNecessary);

    /**
     * Shares annotation and path with setScooterAlarm; only the request type differs.
     */
    @p_2("scooters/{scooterId}")
    i.a.b setScooterName(@s_2("scooterId") final java.lang.String scooterId,
                         @a final SetScooterNameRequest request);

    /**
     * Email and timestamp go by the names sharedUserEmail and timestamp, not in the path.
     */
    @b("scooters/{scooterId}/share")
    t<Scooter> unshareScooter(@s_2("scooterId") final java.lang.String scooterId,
                              @r.s.t("sharedUserEmail") final java.lang.String email,
                              @r.s.t("timestamp") final java.lang.String timeStamp);

    @p_2("scooters/{scooterId}")
    i.a.b setScooterAlarm(@s_2("scooterId") final java.lang.String scooterId,
                          @a final SetScooterAlarmRequest request);

    /**
     * One path serves all commands; only the CommandRequest varies between them.
     */
    @o_2("scooters/{scooterId}/command")
    i.a.b sendScooterCommand(@a final CommandRequest command,
                             @s_2("scooterId") final java.lang.String scooterId);

    @f_2("scooters/{scooterId}/rsdk")
    t<ScooterRsdk> getScooterRsdk(@s_2("scooterId") final java.lang.String scooterId);
}
