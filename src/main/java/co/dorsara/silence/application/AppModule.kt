/*
 * Builds the app's services by hand: each provide method constructs one object, usually exposed as
 * an interface type, and takes its dependencies as parameters so the caller wires them together.
 * Providers that need a Context get the Application itself, so what they build holds the app-wide
 * context and not an activity's. Apart from provideApplication, provideContext and
 * providePushNotificationsManager, every call constructs a new object, so a caller that wants one
 * shared instance must keep and reuse it.
 */
package co.dorsara.silence.application

import android.app.AlarmManager
import android.app.Application
import android.content.Context

import com.google.firebase.auth.FirebaseAuth

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Date
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

import bluetooth.connection.BluetoothManager
import bluetooth.connection.ContextualStorageImpl

import app.actions.FtpManager
import app.actions.InternetManager
import app.actions.FtpUploadManager
import app.actions.SmsSender
import app.actions.MailSender
import app.actions.RemoteConfigManager
import app.actions.ScooterShortcuts

import app.auth.AlarmScheduler
import app.auth.AuthenticationManager
import app.auth.BiometricAuthenticator
import app.auth.ImageFileManager
import co.dorsara.silence.infrastructure.manager.implementation.ImageLoader
import app.auth.JsonConverter
import app.auth.ScooterService

import app.common.date.DateUtils
import app.report.ScooterReportGenerator

import json.exclusion.SkipAnnotatedFieldStrategy

import co.dorsara.silence.infrastructure.maps.GoogleMapDrawer
import co.dorsara.silence.infrastructure.maps.LocationProvider
import co.dorsara.silence.infrastructure.maps.LocationProviderImpl
import co.dorsara.silence.infrastructure.maps.MapDrawer

import co.dorsara.silence.infrastructure.manager.implementation.AlarmSchedulerImpl
import co.dorsara.silence.infrastructure.manager.implementation.AnalyticsManager
import co.dorsara.silence.infrastructure.manager.implementation.FileManager
import co.dorsara.silence.infrastructure.manager.implementation.FingerprintAuthenticator
import co.dorsara.silence.infrastructure.manager.implementation.FirebaseAuthManager
import co.dorsara.silence.infrastructure.manager.implementation.GsonSerializer

import co.dorsara.silence.infrastructure.pushNotifications.AndroidNotificationsManager
import co.dorsara.silence.infrastructure.pushNotifications.NotificationDisplay

class AppModule(private val application: Application) {

    fun provideApplication(): Application {
        return application
    }

    fun provideContext(): Context {
        // Returns the Application itself, so every Context passed to the providers below lives as
        // long as the process.
        return application
    }

    /**
     * Dates travel in UTC with six fraction digits, microseconds (see [UtcDateAdapter]). The exclusion
     * strategy must be set before create(), because the built Gson cannot be changed afterwards.
     */
    fun provideGson(): Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, UtcDateAdapter)
        .setExclusionStrategies(SkipAnnotatedFieldStrategy())
        .create()

    fun provideJsonConverter(gson: Gson): JsonConverter = GsonSerializer(gson)

    fun provideFtpManager(): FtpManager = FtpManager()

    fun provideScooterReportManager(
        fileManager: ImageFileManager,
        context: Context,
        dateUtils: DateUtils
    ): ScooterReportGenerator =
        ScooterReportGenerator(fileManager, context, dateUtils)

    fun provideContextualStorage(context: Context): BluetoothManager =
        ContextualStorageImpl(context)

    fun provideFileStorage(
        context: Context
    ): ImageFileManager =
        FileManager(context)

    fun provideLocalStorageManager(
        context: Context
    ): ScooterShortcuts = ScooterShortcuts(context)

    /**
     * Looks up AlarmManager among the Application's system services; if that lookup returns null,
     * the cast throws.
     */
    fun provideAlarmScheduler(): AlarmScheduler =
        AlarmSchedulerImpl(application, application.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /**
     * Builds an ImageLoader around whichever AuthenticationManager the caller passes in.
     */
    fun provideBiometricAuthenticator(
        authenticationManager: AuthenticationManager
    ): ImageLoader {
        return ImageLoader(authenticationManager)
    }

    /**
     * Wraps the default FirebaseAuth instance, so every FirebaseAuthManager built here works on
     * the same sign-in state.
     */
    fun provideAuthenticationManager(): AuthenticationManager =
        FirebaseAuthManager(FirebaseAuth.getInstance())

    /**
     * Returns its argument unchanged, exposing an AndroidNotificationsManager the caller already
     * built as a NotificationDisplay.
     */
    fun providePushNotificationsManager(
        silenceNotificationsManagerImpl: AndroidNotificationsManager
    ): NotificationDisplay = silenceNotificationsManagerImpl

    fun provideSmsSender(): SmsSender {
        return SmsSender()
    }

    fun provideMailSender(): MailSender = MailSender()

    fun provideRemoteConfigManager(): RemoteConfigManager {
        return RemoteConfigManager()
    }

    /**
     * Receives the FtpManager built by provideFtpManager, so both must be wired from the same
     * module.
     */
    fun provideFtpUploadManager(
        ftpManager: FtpManager,
        remoteConfigManager: RemoteConfigManager
    ): FtpUploadManager {
        return FtpUploadManager(ftpManager, remoteConfigManager)
    }

    fun provideInternetManager(context: Context): InternetManager {
        return InternetManager(context)
    }

    fun provideScooterConnectionManager(
        context: Context
    ): BiometricAuthenticator {
        return FingerprintAuthenticator(context)
    }

    fun provideBluetoothManager(context: Context): ScooterService {
        return AnalyticsManager(context)
    }

    fun provideDateUtils(): DateUtils = DateUtils()

    fun provideMapsRepository(): MapDrawer = GoogleMapDrawer()

    fun provideMapsDataSource(
        context: Context
    ): LocationProvider = LocationProviderImpl(context)
}

/** A date as the server writes it, in UTC with microseconds: "2024-05-01T10:00:00.123456Z". */
private object UtcDateAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {
    /**
     * withZone(UTC) is what lets this pattern format an Instant: without a zone, the year, month
     * and time fields can't be read from an Instant and formatting throws. The 'Z' is literal
     * text, which is correct only because the zone is fixed to UTC.
     */
    private val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC)

    /**
     * A Date holds whole milliseconds only, so the last three of the six fraction digits are
     * always zero: a time at .123 seconds is written with the fraction .123000.
     */
    override fun serialize(date: Date, type: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(format.format(DateTimeUtils.toInstant(date)))

    /**
     * Instant.parse accepts ISO instants with any number of fraction digits, but the Date keeps
     * only milliseconds: a fraction of .123456 becomes 123 ms and the 456 microseconds are
     * dropped. A string that isn't an ISO instant makes the parse throw.
     */
    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): Date =
        DateTimeUtils.toDate(Instant.parse(json.asString))
}
