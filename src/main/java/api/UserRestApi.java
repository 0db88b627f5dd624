/*
 * Retrofit endpoints for the signed-in account. The path "me" takes GET to read it, POST to sign
 * up, PUT to update the profile and DELETE to remove the account. Devices are added and removed
 * under me/devices, the avatar is uploaded as multipart, and users are searched by email.
 */
package api;

import io.reactivex.Completable;

import co.dorsara.silence.domain.model.User;
import co.dorsara.silence.infrastructure.networking.request.RegisterDeviceRequest;
import co.dorsara.silence.infrastructure.networking.request.SignUpRequest;
import co.dorsara.silence.infrastructure.networking.request.UpdateProfileRequest;

import io.reactivex.Single;

import okhttp3.MultipartBody;

import kotlin.Unit;

import retrofit2.Response;
import retrofit2.http.Query;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface UserRestApi {
    @PUT("me")
    Single<User> updateProfile(@Body final UpdateProfileRequest updateRequest);

    @POST("me")
    Single<User> signUp(@Body final SignUpRequest signUpRequest);

    /**
     * The file travels as one multipart part, which the caller must build with its own name and
     * media type.
     */
    @Multipart
    @POST("me/avatar")
    Completable uploadAvatar(@Part final MultipartBody.Part file);

    @POST("me/devices")
    Completable registerDevice(@Body final RegisterDeviceRequest registerDeviceRequest);

    @GET("me")
    Single<User> getUser();

    /**
     * The device UUID fills the path, so it must be the same one that was sent when the device was
     * registered.
     */
    @DELETE("me/devices/{deviceId}")
    Completable deleteDevice(@Path("deviceId") final String deviceUUID);

    @DELETE("me")
    Completable deleteAccount();

    /**
     * Wrapped in Response, so any HTTP status, including 404, arrives as a value the caller
     * inspects instead of an error. The Unit body carries no data.
     */
    @GET("users")
    Single<Response<Unit>> searchUsers(@Query("email") final String email);
}
