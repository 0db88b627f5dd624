/*
 * Serves scooter data and commands by combining a remote API, two local DAOs and a BLE client,
 * with every operation returned as an RxJava stream. Read operations map API or DAO results into
 * domain lists. Bluetooth operations first resolve a stored BtScooter by id through getBtScooter
 * and then get its device manager by MAC address. Connect and disconnect check the adapter state,
 * try BLE with a timeout and retries, and fall back to lockOnServerFor or unlockOnServerFor for
 * errors that isRetryableErrorFor accepts. BLE failures pass through handleBleError, and small
 * function classes share per-call state through Ref holders written in one step and read in a
 * later one.
 */
package app.repository

import app.mobile.core.infrastructure.bluetooth.btDevices.devices.myDevice.ScooterV1BluetoothDeviceManager
import app.mobile.core.infrastructure.bluetooth.client.BleClient
import co.dorsara.silence.domain.model.BtScooter
import co.dorsara.silence.domain.model.Scooter
import co.dorsara.silence.domain.model.ScooterAlert
import co.dorsara.silence.domain.model.ScooterPowerState
import co.dorsara.silence.domain.model.ScooterRsdk
import co.dorsara.silence.domain.model.TestCommandResult
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.internal.Ref

/**
 * The four dependencies are injected and the class keeps no mutable fields of its own, so any
 * state shared between steps of one call lives in Ref holders created inside that call.
 */
class ScooterRepositoryImpl @Inject constructor(
    private val scooterApi: ScooterApi,
    private val btScooterDao: BtScooterDao,
    private val scooterDao: ScooterDao,
    private val rxBleClient: RxBleClient
) : ScooterRepository {

    override fun getBtScooters(): Observable<List<BtScooter>> =
        btScooterDao.getBtScooters()
            .toObservable()

    /**
     * Flattens the stored list and keeps the first BtScooter whose scooterId matches, so the first
     * one wins among duplicates. When none matches, firstOrError fails with
     * NoSuchElementException, and every Bluetooth operation below inherits that failure.
     */
    override fun getBtScooter(scooterId: String): Single<BtScooter> =
        btScooterDao.getBtScooters()
            .toFlowable()
            .flatMapIterable { it }
            .filter(BtScooterIdFilter(scooterId))
            .firstOrError()

    /**
     * Both sorts are stable, so the second makes sharedToMe the primary key and id the
     * tie-breaker. For example, ids b (shared), a and c become a, b, c after the first sort and a,
     * c, b after the second, with own scooters before shared ones.
     */
    override fun getScooters(): Observable<List<Scooter>> =
        scooterApi.getScooters()
            .map { scootersDto ->
                scootersDto.scooters
                    .map { it.toScooter(scootersDto.sharedScooters) }
                    .sortedBy { it.id }
                    .sortedBy { it.sharedToMe }
            }
            .toObservable()

    /**
     * Fetches the whole list and picks the first entry with a matching scooterId, failing with
     * "Scooter doesn't exist" otherwise. A found scooter is emitted one second late.
     */
    override fun getScooter(scooterId: String): Single<Scooter> =
        scooterApi.getScooters()
            .flatMap { scootersDto ->
                scootersDto.scooters
                    .find { it.scooterId == scooterId }
                    ?.let { Single.just(it.toScooter(scootersDto.sharedScooters)) }
                    ?: Single.error(Exception("Scooter doesn't exist"))
            }
            .delay(1, TimeUnit.SECONDS)

    /**
     * getScooterAlertsDto emits one DTO per sharing scooter, so this stream emits one filtered
     * list per DTO, possibly empty, rather than one combined list. flatMap does not keep the
     * request order.
     */
    override fun getScooterAlerts(scooterId: String): Observable<List<ScooterAlert>> =
        getScooterAlertsDto()
            .flatMap { scootersAlertDto ->
                Observable.fromIterable(scootersAlertDto.toDomain())
                    .filter(ScooterAlertIdFilter(scooterId))
                    .toList()
                    .toObservable()
            }

    override fun getPermissions(): Observable<List<Permission>> =
        scooterApi.getPermissions()
            .toObservable()
            .map { it.toDomain() }
            .map { it.permissions }

    /**
     * Counts the locally stored scooters, not the ones the API returns.
     */
    override fun getNumberOfScooters(): Observable<Int> =
        scooterDao.getScooters()
            .map { it.size }
            .toObservable()

    /**
     * The API delivers the key as a hex string, which is turned into raw bytes before wrapping.
     * The logger only observes a failure; the error still reaches the caller.
     */
    override fun getRsdk(scooterId: String): Single<ScooterRsdk> =
        scooterApi.getRsdk(scooterId)
            .map { ScooterRsdk(EncodingHelper.hexCodedStringToBytes(it.code)) }
            .doOnError(ScooterRsdkErrorLogger)

    /**
     * Uses the first locally stored scooter. An empty store makes FirstScooterSelector throw,
     * which fails this Completable before any API call.
     */
    override fun reportStmsOnServer(): Completable =
        scooterDao.getScooters()
            .map(FirstScooterSelector)
            .flatMapCompletable { scooter ->
                scooterApi.reportStmsReloj(scooter.id)
                    .doOnError(StmsReportErrorLogger)
            }

    /**
     * Fails with NoSuchElementException before any BLE or API work when the scooter is not stored
     * locally.
     */
    override fun updateAlarmActivation(scooterId: String, isAlarmActive: Boolean): Completable =
        getBtScooter(scooterId)
            .flatMapCompletable { btScooter ->
                tryToUpdateAlarmActivationViaBluetooth(btScooter, isAlarmActive)
            }

    override fun getNetworkScooters(): Single<List<Scooter>> {
        return scooterApi.getNetworkScooters()
            .map { it.scooters.toDomain() }
    }

    override fun getUserScooter(scooterId: String): Single<Scooter> {
        return scooterApi.getUserScooter(scooterId).toDomain()
    }

    /**
     * The emitted BtScooters are the same list written to the DAO, and they are emitted only after
     * the insert completes. An insert error fails the Single.
     */
    override fun syncBluetooth(): Single<List<BtScooter>> {
        return getNetworkScooters()
            .map { it.map(Scooter::toBluetoothDomain) }
            .flatMap { btScooters -> btScooters.insertBluetoothScootersInDb().toSingleDefault(btScooters) }
    }

    override fun getMechanicPilotScooters(): Single<List<Scooter>> =
        scooterApi.getMechanicPilotScooters()
            .map { it.scooters }
            .map { it.toDomain() }

    /**
     * - Check BLE hardware is on and connect through BLE
     * - If BLE hardware is off or the BLE connection fails for a known reason then use lockOnServerFor
     */
    override fun connectToScooter(scooterId: String): Completable {
        // Ref is needed for local updates inside subscribe then mapping functions
        val macAddressRef = Ref.ObjectRef<String>()
        // This lookup only supplies the MAC address for the fallback path. BleEnabledConnector
        // looks the scooter up again before connecting, and macAddressRef is written here before
        // flatMapCompletable calls it.
        return getBtScooter(scooterId)
            .flatMap { btScooter ->
                macAddressRef.element = btScooter.macAddress
                // startWith puts the current state first, so firstOrError takes that snapshot at
                // once instead of waiting for a change. Any state other than READY, or any error,
                // yields false, which routes to lockOnServerFor with the stored MAC.
                rxBleClient.observeStateChanges()
                    .startWith(rxBleClient.state)
                    .map { it == RxBleClient.State.READY }
                    .firstOrError()
                    .onErrorReturn(ErrorToFalseMapper)
            }
            .flatMapCompletable(BleEnabledConnector(macAddressRef, scooterId))
    }

    /**
     * - Check BLE hardware is on and disconnect through BLE
     * - If BLE hardware is off or the BLE connection fails for a known reason then use unlockOnServerFor
     */
    override fun disconnectFromScooter(scooterId: String): Completable {
        // Ref is needed for local updates inside subscribe then mapping functions
        val macAddressRef = Ref.ObjectRef<String>()
        return getBtScooter(scooterId)
            .flatMap { btScooter ->
                macAddressRef.element = btScooter.macAddress
                // Same snapshot check as in connectToScooter; false routes to unlockOnServerFor
                // with the MAC stored just above.
                rxBleClient.observeStateChanges()
                    .startWith(rxBleClient.state)
                    .map { it == RxBleClient.State.READY }
                    .firstOrError()
                    .onErrorReturn(ErrorToFalseMapper)
            }
            .flatMapCompletable(BleEnabledDisconnector(macAddressRef, scooterId))
    }

    /**
     * The horn request targets the first locally stored scooter, and an empty store fails the
     * Completable.
     */
    override fun startHorn(): Completable =
        scooterDao.getScooters()
            .map(FirstScooterSelector)
            .flatMapCompletable { scooterApi.startBlinkersAndHorn(it.id) }

    /**
     * BtDeviceReleaseMapper disables battery reporting on the device and then enables it again.
     */
    override fun releaseScooter(scooterId: String): Completable =
        getBtScooter(scooterId)
            .flatMapCompletable(BtDeviceReleaseMapper())

    override fun executeTestCommand(scooterId: String, rawCommand: String): Single<TestCommandResult> {
        // Ref is needed for local updates inside subscribe then mapping functions
        val result = Ref.ObjectRef<TestCommandResult>()
        // One result object per call is shared through Ref holders: the content setter, both
        // timestamps and the error setter all mutate this instance, and it is what the Single
        // emits. RunTimeStamper fires when the caller subscribes, before the lookup, so
        // responseTime minus runTime covers the lookup, the one-second timer and the command;
        // runTime 1000 and responseTime 2350 give 1350 ms.
        result.element = TestCommandResult().apply { command = rawCommand }
        // Holds the command Single built inside the first flatMap so that the later flatMap can
        // return it after the timer.
        val subscription = Ref.ObjectRef<Single<TestCommandResult>>()
        // A missing scooter, or a cast failure for a null or non-V1 manager, ends up stored in the
        // result through onErrorReturn instead of failing the Single.
        return getBtScooter(scooterId)
            .flatMap { btScooter ->
                val scooterManager =
                    getBluetoothDeviceManager(btScooter.macAddress) as ScooterV1BluetoothDeviceManager
                subscription.element = scooterManager.executeTestCommand(rawCommand)
                    .map(TestCommandContentSetter(result))
                // The one-second timer runs between building the command Single and subscribing to
                // it. TestSubscriptionSupplier ignores the tick value.
                Single.timer(1, TimeUnit.SECONDS)
            }
            .flatMap(TestSubscriptionSupplier(subscription))
            .doOnSubscribe(RunTimeStamper(result))
            // Task returned successfully so save responseTime in result
            .map(TestCommandResultTimeStamper(result))
            // Task returned an error so save it in result
            .onErrorReturn(TestCommandErrorSetter(result))
    }

    /**
     * Reads the state from getScooter, so this also waits out its one-second delay and fails for
     * an unknown id.
     */
    override fun getScooterPowerState(scooterId: String): Single<ScooterPowerState> =
        getScooter(scooterId)
            .flatMap(ScooterPowerStateMapper)

    /**
     * Each shared scooter id from the permissions triggers its own alerts request through
     * flatMapSingle. A single failing request fails the whole stream.
     */
    private fun getScooterAlertsDto(): Observable<ScooterAlertsDto> {
        return scooterApi.getPermissions()
            .toObservable()
            .map { it.sharedScooters }
            .flatMapIterable { it }
            .map { it.id }
            .flatMapSingle { sharerId ->
                scooterApi.getScooterAlerts(sharerId)
            }
    }

    private fun tryToUpdateAlarmActivationViaBluetooth(
        btScooter: BtScooter,
        isAlarmActive: Boolean
    ): Completable {
        // The manager is looked up eagerly, and !! throws on null. The calling flatMapCompletable
        // reports that as an error before any request is made.
        val deviceManager = getBluetoothDeviceManager(btScooter.macAddress)!!
        // Steps run in order: fetch the RSDK, wait five seconds, authenticate over BLE, then send
        // the alarm flag to the API. The API call is subscribed only after authentication
        // completes, so any earlier error skips it. RsdkUpdateErrorLogger sits before
        // authentication and sees only fetch and delay errors, while AlarmUpdateErrorLogger sees
        // errors from every step.
        return getRsdk(btScooter.scooterId)
            .flatMap(RsdkDelayFlatMapper)
            .doOnError(RsdkUpdateErrorLogger)
            .flatMapCompletable(RsdkCommandMapper(deviceManager, btScooter))
            .andThen(scooterApi.updateAlarmActivation(btScooter.scooterId, isAlarmActive.toAlarmActivationRequestDto()))
            .doOnError(AlarmUpdateErrorLogger)
    }

    private fun handleBleError(
        btScooter: BtScooter,
        error: Throwable,
        bleDevice: BleClient
    ): Completable {
        // Both branches finish with this error, so handleBleError never completes normally;
        // callers gain at most the store refresh before the failure.
        val errorCompletable = Completable.error(error)
        // Refresh the stored BtScooters when the scooter is unreachable or the dongle is not the expected one
        return if (
            isUnreachableFor(error) ||
            isIncorrectDongleFor(error, bleDevice)
        ) {
            // The refreshed list comes from the permissions response. If that request or the
            // insert fails, its error replaces the original one. The five-second delay runs after
            // the insert, before the original error is re-emitted.
            scooterApi.getPermissions()
                .map { it.bluetoothScooters }
                .flatMapCompletable { btScooters ->
                    btScooters
                        .insertBluetoothScootersInDb()
                        // The original error is still returned
                        .delay(5, TimeUnit.SECONDS)
                        .andThen(errorCompletable)
                }
        } else {
            errorCompletable
        }
    }

    /**
     * defer postpones the DAO insert until subscription and repeats it on each resubscription,
     * such as a retry.
     */
    private fun List<BtScooter>.insertBluetoothScootersInDb(): Completable =
        Completable.defer { btScooterDao.insertBtScooters(this) }

    /**
     * Picks the connect path from the adapter check result and reads macAddressRef only on the
     * fallback paths.
     */
    private inner class BleEnabledConnector(
        private val macAddressRef: Ref.ObjectRef<String>,
        private val scooterId: String
    ) : Function<Boolean, CompletableSource> {

        override fun apply(isBleEnable: Boolean): CompletableSource =
            if (!isBleEnable) {
                lockOnServerFor(macAddressRef.element)
            } else {
                // Each attempt re-reads the BtScooter and is cut off after 15 s. retry(2) allows
                // three attempts, so up to about 45 s can pass before BtConnectFallback sees the
                // last error. Time spent in handleBleError, including its five-second delay,
                // counts toward each attempt's timeout.
                getBtScooter(scooterId)
                    .flatMapCompletable(BtDeviceConnectMapper())
                    .timeout(15, TimeUnit.SECONDS)
                    .retry(2)
                    .onErrorResumeNext(BtConnectFallback())
            }

        /**
         * Errors that isRetryableErrorFor accepts turn into lockOnServerFor for the stored MAC;
         * all others reach the caller unchanged.
         */
        private inner class BtConnectFallback : Function<Throwable, CompletableSource> {
            @Throws(Exception::class)
            override fun apply(error: Throwable): CompletableSource =
                if (isRetryableErrorFor(error)) {
                    lockOnServerFor(macAddressRef.element)
                } else {
                    Completable.error(error)
                }
        }

        private inner class BtDeviceConnectMapper : Function<BtScooter, CompletableSource> {
            @Throws(Exception::class)
            override fun apply(btScooter: BtScooter): CompletableSource {
                val bleDevice = getBluetoothDeviceManager(btScooter.macAddress)
                // The cast throws when the manager is null or not a
                // ScooterV1BluetoothDeviceManager, which fails the attempt so that the timeout and
                // retry operators handle it.
                val scooterManager = bleDevice as ScooterV1BluetoothDeviceManager
                return scooterManager.stopFind()
                    .onErrorResumeNext(BtConnectRetryHandler(btScooter, bleDevice, scooterManager))
            }

            private inner class BtConnectRetryHandler(
                private val btScooter: BtScooter,
                private val bleDevice: BleClient,
                private val scooterManager: ScooterV1BluetoothDeviceManager
            ) : Function<Throwable, CompletableSource> {
                @Throws(Exception::class)
                override fun apply(error: Throwable): CompletableSource =
                    handleBleError(btScooter, error, bleDevice)
                        .andThen(scooterManager.stopFind())
            }
        }
    }

    /**
     * Mirrors BleEnabledConnector, with startFind as the device call and unlockOnServerFor as the
     * fallback, the same 15 s timeout and three attempts.
     */
    private inner class BleEnabledDisconnector(
        private val macAddressRef: Ref.ObjectRef<String>,
        private val scooterId: String
    ) : Function<Boolean, CompletableSource> {

        override fun apply(isBleEnable: Boolean): CompletableSource =
            if (!isBleEnable) {
                unlockOnServerFor(macAddressRef.element)
            } else {
                getBtScooter(scooterId)
                    .flatMapCompletable(BtDeviceDisconnectMapper())
                    .timeout(15, TimeUnit.SECONDS)
                    .retry(2)
                    .onErrorResumeNext(BtDisconnectFallback())
            }

        private inner class BtDisconnectFallback : Function<Throwable, CompletableSource> {
            @Throws(Exception::class)
            override fun apply(error: Throwable): CompletableSource =
                if (isRetryableErrorFor(error)) {
                    unlockOnServerFor(macAddressRef.element)
                } else {
                    Completable.error(error)
                }
        }

        private inner class BtDeviceDisconnectMapper : Function<BtScooter, CompletableSource> {
            @Throws(Exception::class)
            override fun apply(btScooter: BtScooter): CompletableSource {
                val bleDevice = getBluetoothDeviceManager(btScooter.macAddress)
                val scooterManager = bleDevice as ScooterV1BluetoothDeviceManager
                return scooterManager.startFind()
                    .onErrorResumeNext(BtDisconnectRetryHandler(btScooter, bleDevice, scooterManager))
            }

            private inner class BtDisconnectRetryHandler(
                private val btScooter: BtScooter,
                private val bleDevice: BleClient,
                private val scooterManager: ScooterV1BluetoothDeviceManager
            ) : Function<Throwable, CompletableSource> {
                @Throws(Exception::class)
                override fun apply(error: Throwable): CompletableSource =
                    handleBleError(btScooter, error, bleDevice)
                        .andThen(scooterManager.startFind())
            }
        }
    }

    /**
     * Runs disableBatteryReport and then enableBatteryReport. Because handleBleError always ends
     * in an error, a failure in the first step stops the chain before the second.
     */
    private inner class BtDeviceReleaseMapper : Function<BtScooter, CompletableSource> {
        @Throws(Exception::class)
        override fun apply(btScooter: BtScooter): CompletableSource {
            val bleDevice = getBluetoothDeviceManager(btScooter.macAddress)
            val scooterManager = bleDevice as ScooterV1BluetoothDeviceManager
            return scooterManager.disableBatteryReport()
                .onErrorResumeNext(BtReleaseErrorHandler(btScooter, bleDevice))
                .andThen(scooterManager.enableBatteryReport()
                    .onErrorResumeNext(BtReleaseFallbackHandler(btScooter, bleDevice))
                )
        }

    }

    /**
     * Keeps only alerts whose scooterId equals the requested one by exact string match.
     */
    private class ScooterAlertIdFilter(private val scooterId: String) : Predicate<ScooterAlert> {
        override fun test(scooterAlert: ScooterAlert): Boolean = scooterAlert.scooterId == scooterId
    }

    private class BtScooterIdFilter(private val scooterId: String) : Predicate<BtScooter> {
        override fun test(btScooter: BtScooter): Boolean = btScooter.scooterId == scooterId
    }

    /**
     * Both release handlers delegate to handleBleError alone, so they may refresh the store but
     * never recover from the error.
     */
    private inner class BtReleaseErrorHandler(private val btScooter: BtScooter, private val bleDevice: BleClient) :
        Function<Throwable, CompletableSource> {
        override fun apply(error: Throwable): CompletableSource =
            handleBleError(btScooter, error, bleDevice)
    }

    private inner class BtReleaseFallbackHandler(private val btScooter: BtScooter, private val bleDevice: BleClient) :
        Function<Throwable, CompletableSource> {
        override fun apply(error: Throwable): CompletableSource =
            handleBleError(btScooter, error, bleDevice)
    }

    private class ScooterErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            s.a.a.j(e)
        }
    }

    /**
     * Runs at subscription time and stamps the start time on the shared result.
     */
    private class RunTimeStamper(private val result: Ref.ObjectRef<TestCommandResult>) : Consumer<Disposable> {
        override fun accept(disposable: Disposable) {
            result.element.runTime = System.currentTimeMillis()
        }
    }

    /**
     * Writes the raw command output into the shared result and returns that same instance, so
     * later steps all work on one object.
     */
    private class TestCommandContentSetter(private val result: Ref.ObjectRef<TestCommandResult>) :
        Function<String, TestCommandResult> {
        override fun apply(it: String): TestCommandResult =
            result.element.apply { content = it }
    }

    /**
     * Turns any failure into a normal emission. The error is stored on the shared result, which
     * keeps its command and runTime.
     */
    private class TestCommandErrorSetter(private val result: Ref.ObjectRef<TestCommandResult>) :
        Function<Throwable, TestCommandResult> {
        override fun apply(error: Throwable): TestCommandResult =
            result.element.apply { this.error = error }
    }

    private class TestCommandResultSupplier(private val result: Ref.ObjectRef<TestCommandResult>) :
        Callable<TestCommandResult> {
        override fun call(): TestCommandResult =
            result.element
    }

    private class TestCommandResultSupplierAlt(private val result: Ref.ObjectRef<TestCommandResult>) :
        Callable<TestCommandResult> {
        override fun call(): TestCommandResult =
            result.element
    }

    /**
     * Ignores the timer tick and returns the command Single stored by the earlier flatMap. If that
     * holder is still empty it throws, and TestCommandErrorSetter stores the exception.
     */
    private class TestSubscriptionSupplier(private val subscription: Ref.ObjectRef<Single<TestCommandResult>>) :
        Function<Long, SingleSource<out TestCommandResult>> {
        override fun apply(it: Long): SingleSource<out TestCommandResult> =
            subscription.element
                ?: throw UninitializedPropertyAccessException("lateinit property subscription has not been initialized")
    }

    /**
     * Ignores its input, which is the same shared instance, and stamps responseTime only when the
     * command succeeds.
     */
    private class TestCommandResultTimeStamper(private val result: Ref.ObjectRef<TestCommandResult>) :
        Function<TestCommandResult, TestCommandResult> {
        override fun apply(t: TestCommandResult): TestCommandResult {
            result.element.responseTime = System.currentTimeMillis()
            return result.element
        }
    }

    /**
     * Authenticates with the fetched RSDK. On failure it waits 500 ms and then hands the scooter
     * and error to handleAuthenticationError.
     */
    private inner class RsdkCommandMapper(
        private val bleDevice: BleClient,
        private val btScooter: BtScooter
    ) : Function<ScooterRsdk, CompletableSource> {

        override fun apply(rsdk: ScooterRsdk): CompletableSource {
            return (bleDevice as ScooterV1BluetoothDeviceManager).authenticate(rsdk)
                .onErrorResumeNext(RetryAfterDelay())
        }

        private inner class RetryAfterDelay : Function<Throwable, CompletableSource> {
            override fun apply(error: Throwable): CompletableSource {
                return Completable.timer(500, TimeUnit.MILLISECONDS)
                    .andThen(handleAuthenticationError(btScooter, error))
            }
        }
    }

    /**
     * Ignores the throwable and passes only a fixed message to s.a.a.c, as AlarmUpdateErrorLogger
     * and ScooterRsdkErrorLogger also do.
     */
    private object RsdkUpdateErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            s.a.a.c("Error updating rsdk")
        }
    }

    private object AlarmUpdateErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            s.a.a.c("Error updating alarm activation")
        }
    }

    /**
     * Holds the fetched RSDK for five seconds before passing it on, so a key fetched at t=0
     * reaches authentication at t=5 s.
     */
    private object RsdkDelayFlatMapper : Function<ScooterRsdk, SingleSource<out ScooterRsdk>> {
        override fun apply(t: ScooterRsdk): SingleSource<out ScooterRsdk> =
            Single.timer(5, TimeUnit.SECONDS)
                .flatMap(DelayedRsdkEmitter(t))
    }

    private class DelayedRsdkEmitter(private val t: ScooterRsdk) :
        Function<Long, SingleSource<out ScooterRsdk>> {
        /**
         * Inside apply, t names the timer tick, so this.t is needed to reach the stored RSDK.
         */
        override fun apply(t: Long): SingleSource<out ScooterRsdk> = Single.just(this.t)
    }

    /**
     * Any failure of the adapter state check counts as BLE unavailable, which sends connect to
     * lockOnServerFor and disconnect to unlockOnServerFor.
     */
    private object ErrorToFalseMapper : Function<Throwable, Boolean> {
        override fun apply(t: Throwable): Boolean = false
    }

    /**
     * Takes index 0 without a check. An empty list throws IndexOutOfBoundsException, which
     * RxJava's map reports as a stream error.
     */
    private object FirstScooterSelector : Function<List<Scooter>, Scooter> {
        override fun apply(scooters: List<Scooter>): Scooter {
            return scooters[0]
        }
    }

    /**
     * Wraps the scooter's powerState without making a request of its own.
     */
    private object ScooterPowerStateMapper : Function<Scooter, SingleSource<out ScooterPowerState>> {
        override fun apply(scooter: Scooter): SingleSource<out ScooterPowerState> {
            return Single.just(scooter.powerState).onErrorReturnItem(ScooterPowerState.POWER_UNKNOWN)
        }
    }

    private object ScooterRsdkErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            s.a.a.c("Error getting scooter RSDK")
        }
    }

    /**
     * Unlike the other loggers, passes the throwable itself along with the message.
     */
    private object StmsReportErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            s.a.a.e(t, "Error STMS report")
        }
    }
}
