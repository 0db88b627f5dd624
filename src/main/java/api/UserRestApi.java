package api;

import co.dorsara.silence.domain.model.User;
import co.dorsara.silence.infrastructure.networking.request.RegisterDeviceRequest;
import co.dorsara.silence.infrastructure.networking.request.SignUpRequest;
import co.dorsara.silence.infrastructure.networking.request.UpdateProfileRequest;

import i.a.t;

import n.w;

import r.m_2;
import r.s.a;
import r.s.b;
import r.s.f_2;
import r.s.l_2;
import r.s.o_2;
import r.s.p_2;
import r.s.q_2;
import r.s.s_2;

/**
 * Every call acts on the me path except searchUsers, which targets users.
 */
public interface UserRestApi {
    @p_2("me")
    t<User> updateProfile(@a final UpdateProfileRequest updateRequest);

    @o_2("me")
    t<User> signUp(@a final SignUpRequest signUpRequest);

    /**
     * Carries an extra annotation and takes a w.b, not a File.
     */
    @l_2
    @o_2("me/avatar")
    i.a.b uploadAvatar(@q_2 final w.b file);

    @o_2("me/devices")
    i.a.b registerDevice(@a final RegisterDeviceRequest registerDeviceRequest);

    @f_2("me")
    t<User> getUser();

    @b("me/devices/{deviceId}")
    i.a.b deleteDevice(@s_2("deviceId") final String deviceUUID);

    @b("me")
    i.a.b deleteAccount();

    /**
     * The email goes by name; the result wraps l.t rather than a user type.
     */
    @f_2("users")
    t<m_2<l.t>> searchUsers(@r.s.t("email") final String email);
}
