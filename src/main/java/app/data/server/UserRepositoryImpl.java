/*
 * Wraps each call of the user REST interface as an RxJava Single or Completable that subscribes on
 * the io scheduler, so no request runs until a caller subscribes, and none runs on the subscribing
 * thread. Each method builds the request body from its arguments and passes it straight through.
 * The only reshaping is the success flag in isEmailAvailable, the string form of the token expiry
 * in logIn, the multipart avatar part in uploadAvatar and the null-checked gender in updateUser.
 */
package app.data.server;

import api.UserApi;
import api.UserRestApi;

import co.dorsara.silence.domain.model.User;
import co.dorsara.silence.infrastructure.networking.request.RegisterDeviceRequest;
import co.dorsara.silence.infrastructure.networking.request.SignUpRequest;
import co.dorsara.silence.infrastructure.networking.request.UpdateProfileRequest;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * User server client: adapts the REST interface to the UserApi facade.
 */
public final class UserRepositoryImpl implements UserApi {
    private final UserRestApi userServerApi;

    public UserRepositoryImpl(UserRestApi userServerAPI) {
        this.userServerApi = userServerAPI;
    }

    @Override
    public Single<User> getUser() {
        return userServerApi.getUser().subscribeOn(Schedulers.io());
    }

    /**
     * Removes the signed-in account from the server.
     */
    @Override
    public Completable logOut() {
        return userServerApi.deleteAccount().subscribeOn(Schedulers.io());
    }

    @Override
    public Completable unregisterDevice(String deviceUUID) {
        return userServerApi.deleteDevice(deviceUUID).subscribeOn(Schedulers.io());
    }

    /**
     * True when the server knows an account with this e-mail.
     */
    @Override
    public Single<Boolean> isEmailAvailable(String email) {
        // Emits the search response's isSuccessful flag, so a non-success HTTP status comes out as
        // false rather than as a user record.
        return userServerApi.searchUsers(email)
                .map(response -> response.isSuccessful())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Registers this device for push: OS version, app version name and code, FCM token and the
     * device id.
     */
    @Override
    public Completable logIn(String authToken, String fcmToken, long fcmTokenExpiration, String platform,
                             String deviceUUID) {
        // The expiry is sent as its decimal string, e.g. 3600 becomes "3600", and the last field
        // is always the literal "android" alongside the given platform.
        return userServerApi.registerDevice(new RegisterDeviceRequest(authToken, fcmToken,
                String.valueOf(fcmTokenExpiration), platform, deviceUUID, "android"))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Registers the signed-in account: name, last name, birthday, gender, telephone and country.
     */
    @Override
    public Single<User> signUp(String firstName, String lastName, String birthDate, String email, String phone,
                               String password) {
        return userServerApi.signUp(new SignUpRequest(firstName, lastName, birthDate, email, phone, password))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable uploadAvatar(File file) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return userServerApi.uploadAvatar(MultipartBody.Part.createFormData("file", file.getName(), body))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<User> updateUser(User user) {
        // A user with no gender sends null for that field; otherwise the gender's getGenreValue is
        // sent.
        return userServerApi.updateProfile(new UpdateProfileRequest(user.getName(), user.getLastName(),
                user.getBirthday(), user.getGender() != null ? user.getGender().getGenreValue() : null,
                user.getTelephone(), user.getCountry()))
                .subscribeOn(Schedulers.io());
    }
}
