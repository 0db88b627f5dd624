/*
 * Serves scooter data and commands by combining a server API, a local store and one BLE client per
 * scooter MAC address. Fetched scooters go into a synchronized in-memory cache that is kept with
 * owned scooters first, each group ordered by id. The add, remove, replace and power-state helpers
 * write the whole cache back to the store in fire-and-forget saves, and several fetches dispose
 * any saves still pending when they subscribe. Many power commands first check whether BLE is
 * enabled. If it is off they call the server; if it is on they send the command through the
 * scooter's BLE client, re-authenticate once on BLE errors, retry with a time limit, and fall back
 * to the server on errors that isRetryableError accepts. Authentication uses an RSDK taken from
 * the store, else fetched from the server, else created there, and geofences, launcher shortcuts
 * and the smart-power alarm are updated along with the cache.
 */
package app.repository

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import app.remote.api.ScooterApi as ScooterRepository
import app.remote.api.ScooterStore
import app.remote.api.UserApi
import app.util.GeofenceHelper
import app.ble.error.BleError
import app.ble.scooter.BtScooterClient
import app.ble.scooter.ScooterBluetoothApi
import app.ble.BleClient
import bluetooth.connection.BluetoothManager
import app.ble.error.DeviceConnectionError
import api.error.ApiException
import api.ScooterApi
import app.actions.ScooterShortcuts
import app.actions.SmsSender
import app.auth.AlarmScheduler
import app.auth.BiometricAuthenticator
import app.common.date.DateUtils
import co.dorsara.silence.domain.model.BtScooter
import co.dorsara.silence.domain.model.BtScooterReport
import co.dorsara.silence.domain.model.Color
import co.dorsara.silence.domain.model.Command
import co.dorsara.silence.domain.model.CommandMode
import co.dorsara.silence.domain.model.Location
import co.dorsara.silence.domain.model.Model
import co.dorsara.silence.domain.model.ResultServer
import co.dorsara.silence.domain.model.Scooter
import co.dorsara.silence.domain.model.ScooterAlert
import co.dorsara.silence.domain.model.ScooterPowerState
import co.dorsara.silence.domain.model.ScooterRsdk
import co.dorsara.silence.domain.model.TestCommandResult
import co.dorsara.silence.infrastructure.maps.LocationProvider
import co.dorsara.silence.infrastructure.networking.exceptions.InvalidQrException
import co.dorsara.silence.ui.services.ReRunSmartPowerServiceReceiver
import co.dorsara.silence.ui.services.ScooterSmartPowerServiceV2
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import scheduler.android.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.HashMap
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Holds state shared by every caller of this instance: the scooter cache, the per-MAC client map
 * and the alert stream.
 */
class ScooterRepositoryImpl(
    private val scooterServer: ScooterApi,
    private val userSharedPreferences: ScooterStore,
    private val bluetoothManager: BluetoothManager,
    private val context: Context,
    private val shortcutsManager: ScooterShortcuts,
    private val biometricsManager: BiometricAuthenticator,
    private val locationManager: LocationProvider,
    private val alarmManager: AlarmScheduler,
    dateUtils: DateUtils,
    private val smsManager: SmsSender,
    private val userRepository: UserApi
) : ScooterRepository {

  /**
   * When true, getAllScooters returns the fixed list below instead of calling the server, and the
   * rest of the fetch pipeline (sorting, profile filter, geofences) still runs on that list.
   */
  private var debugFakeScooters = false
  // When set, server commands are sent for a fixed test scooter id
  private var useTestScooterId = false


  /**
   * Hot stream with no replay, so observeAlerts subscribers receive only the alerts passed to
   * handleAlert after they subscribe.
   */
  private val scooterAlertsSubject: PublishSubject<ScooterAlert> = PublishSubject.create()
  /**
   * Keyed by MAC address and guarded by synchronizing on the map itself; nothing here removes an
   * entry, so a client is reused for the life of this repository.
   */
  private val deviceManagers = HashMap<String, BleClient>()

  /**
   * Scooter cache, guarded by synchronizing on the list itself. Each sort runs by id and then by
   * sharedToMe, and sortBy is stable, so owned scooters come first, each group ordered by id: b
   * (owned), a (shared), c (owned) becomes a, b, c and then b, c, a.
   */
  private val inMemoryScooters = mutableListOf<Scooter>()

  /**
   * Holds the detached cache saves; clear() disposes those still pending, which getAllScooters,
   * freeScooter and getScooterById do on subscription.
   */
  private val disposables: CompositeDisposable = CompositeDisposable()

  /**
   * Emits the fetched list unfiltered, on the io scheduler. As side effects it re-sorts the cache,
   * starts the profile-based filter that later replaces the cache, and updates geofences for
   * scooters that have a location.
   */
  override fun getAllScooters(): Single<List<Scooter>> {
    val scooters: Single<List<Scooter>> = if (debugFakeScooters) {
      val deviceId1 = "scoot1"
      val deviceId2 = "scoot2"
      val deviceId3 = "scoot3"
      val deviceId4 = "scoot4"
      val deviceId5 = "scoot5"
      val deviceId6 = "scoot6"
      val deviceId7 = "scoot7"
      val deviceId8 = "scoot8"

      // Each call builds new Scooter objects stamped with the current Date.
      Single.just(listOf(
          Scooter(deviceId1, Model.S01, "V2", Date().toString(), "2", "12345",
              "12345", "ScootName 1", Color.GREEN, "21234", 0, 30, 30, 30, 1,
              Location(41.378338f, 2.124754f, 0f, Date()), Date(), Date(), 100, 0, null, true,
              false, false, false, null, false),
          Scooter(deviceId2, Model.S02, "V2", Date().toString(), "2", "12345",
              "12345", "ScootName 2", Color.BLACK, "21234", 5, 30, 30, 30, 1,
              Location(41.378338f, 2.124754f, 0f, Date()), Date(), Date(), 100, 0, null, true,
              true, false, false, null, false),
          Scooter(deviceId3, Model.S03, "V4", Date().toString(), "22", "12345",
              "12345", "ScootName 3", Color.WHITE, "21234", 100, -2, 30, 30, 1,
              Location(41.378338f, 2.124754f, 0f, Date()), Date(), Date(), 100, 0, null, true,
              false, false, false, null, false),
          Scooter(deviceId4, Model.S03, "V4", Date().toString(), "22", "12345",
              "12345", "ScootName 3", Color.WHITE, "21234", 100, 200, 30, 30, 1,
              Location(41.378338f, 2.124754f, 0f, Date()), Date(), Date(), 100, 4, null, true,
              false, false, false, null, false),
          Scooter(deviceId5, Model.S03, "V4", Date().toString(), "22", "12345",
              "12345", "ScootName 3", Color.WHITE, "21234", 100, 30, 200, 30, 1,
              Location(41.378338f, 2.124754f, 0f, Date()), Date(), Date(), 100, 4, null, true,
              false, false, false, null, false),
          Scooter(deviceId6, Model.S03, "V4", Date().toString(), "22", "12345",
              "12345", "ScootName 3", Color.WHITE, "21234", 100, 30, 30, 200, 1,
              Location(41.378338f, 2.124754f, 0f, Date()), Date(), Date(), 100, 4, null, true,
              false, false, false, null, false),
          Scooter(deviceId7, Model.S03, "V4", Date().toString(), "22", "12345",
              "12345", "ScootName 3", Color.WHITE, "21234", 100, 30, 30, 30, 1,
              Location(41.378338f, 2.124754f, 0f, Date()), Date(), Date(), 100, 4, null, true,
              false, false, false, null, false),
          Scooter(deviceId8, Model.S03, "V4", Date().toString(), "22", "12345",
              "12345", "ScootName 3", Color.WHITE, "21234", 100, 30, 30, 30, 1,
              Location(41.378338f, 2.124754f, 0f, Date()), Date(), Date(), 100, 4, null, true,
              false, false, false, null, false)
      ))
    } else {
      scooterServer.getScooters()
    }
    // Subscribing first disposes pending cache saves; errors are logged and still passed to the
    // subscriber.
    return scooters
        .doOnSuccess {
          // Sorts the cache as it stands, not the fetched list; the fetched list reaches the cache
          // only later, through getCurrentUserOrNull.
          synchronized(inMemoryScooters) {
            inMemoryScooters.sortBy { scooter -> scooter.id }
            inMemoryScooters.sortBy { scooter -> scooter.sharedToMe }
          }
        }
        .doOnSuccess {
          // Returns at once because the profile request runs on its own subscription, so the cache
          // can still hold the old list when this Single emits.
          getCurrentUserOrNull(it)
        }
        .doOnSuccess { updateGeofences(it) }
        .doOnSubscribe { disposables.clear() }
        .subscribeOn(Schedulers.io())
        .doOnError { a: Throwable -> timber.log.Timber.e("Error getAllScooters: $a") }
  }

  /**
   * Filters the fetched list by the signed-in user's email and replaces the cache with the result;
   * when the profile has no email the whole list is kept. The subscription is not tracked, and its
   * errors are only logged.
   */
  @SuppressLint("CheckResult")
  private fun getCurrentUserOrNull(it: List<Scooter>) {
    userRepository.getProfile()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess { user ->
          val email = user.email
          if (email != null) {
            val newList = mutableListOf<Scooter>()
            for (i in it) {
              // Keeps a scooter unless it is shared to the user and isExpired(email) is true: an
              // owned scooter always stays, and a shared one stays only while it is not expired.
              if (!(i.sharedToMe && (!i.sharedToMe || i.isExpired(email)))) {
                newList.add(i)
              }
            }
            replaceInMemory(newList)
          } else {
            replaceInMemory(it)
          }
        }
        .doOnError { a: Throwable -> timber.log.Timber.e("Error getCurrentUserOrNull: $a") }
        .subscribe({ }, { })
  }

  /**
   * Serves the cache, filling it from the store when empty; no server call is made.
   */
  override fun getScooters(): Single<List<Scooter>> {
    return getInMemoryScooters2()
  }

  /**
   * Sends the unshare request and caches the scooter the server returns, replacing any cached
   * entry with the same id.
   */
  override fun jalriVan(
      scooterId: String,
      email: String,
      timestamp: String
  ): Single<Scooter> {
    return scooterServer.unshareScooter(scooterId, email, timestamp)
        .doOnSuccess { addToMemory(it) }
        .subscribeOn(Schedulers.io())
  }

  /**
   * Claims the scooter by frame number and code; the returned scooter is not cached here.
   */
  override fun updateScooter(
      frameNumber: String,
      code: String,
      timestamp: String
  ): Single<Scooter> {
    return scooterServer.claimScooter(frameNumber, code, timestamp)
        .subscribeOn(Schedulers.io())
  }

  /**
   * Passes the sharing settings to the server's update call and caches the scooter it returns.
   */
  override fun registerScooter(
      scooterId: String,
      email: String,
      sharingMode: String,
      endDate: String,
      notify: Boolean,
      timestamp: String
  ): Single<Scooter> {
    return scooterServer.updateScooter(scooterId, email, sharingMode, endDate, notify, timestamp)
        .doOnSuccess { addToMemory(it) }
        .subscribeOn(Schedulers.io())
  }

  /**
   * For each cached scooter, removes its geofence and cancels its smart-power alarm and service,
   * then empties the cache. Nothing here clears the stored list, so a later getScooters reloads
   * whatever the store still holds.
   */
  override fun clear(): Completable {
    // Starts from the cache as getScooters loads it, so an empty cache is first filled from the
    // store and then torn down.
    return getInMemoryScooters2()
        .flatMapCompletable { scooters ->
          Completable.fromCallable {
            scooters.forEach {
              removeGeofence(it)
              scheduleSmartPowerService(it.id)
            }
            synchronized(inMemoryScooters) { inMemoryScooters.clear() }
          }
        }
        .onTerminateDetach()
        .subscribeOn(Schedulers.io())
  }

  override fun handleAlert(alert: ScooterAlert) {
    // Emits on the calling thread to whichever observeAlerts subscribers are present.
    scooterAlertsSubject.onNext(alert)
  }

  override fun findScooter(id: String): Single<Scooter> {
    // A frame number is letters and digits (and dashes); other scanned text is no frame number.
    if (!id.matches(Regex("[A-Za-z0-9-]+"))) {
      return Single.error(InvalidQrException())
    }
    return scooterServer.getScooterByFrame(id)
        .subscribeOn(Schedulers.io())
  }

  /**
   * With BLE off, the removal goes straight to the server. With BLE on, disableTcop is sent over
   * BLE. The timeout sits before retry(2), so each of up to three attempts gets its own 15
   * seconds, and about 45 seconds can pass before a retryable error switches to the server
   * removal.
   */
  override fun deleteScooter(scooterId: String): Completable {
    var serverScooterId = scooterId
    if (useTestScooterId) {
      serverScooterId = "demo-scooter"
    }
    return userRepository.isBleEnabled()
        .flatMapCompletable { isBleEnable ->
          if (!isBleEnable) {
            scooterServer.removeScooter(serverScooterId)
          } else {
            // A scooter with no stored BLE record fails here with NoSuchElementException, which
            // counts as retryable, so the call ends in the server removal.
            getBtScooter2(scooterId)
                .flatMapCompletable { btScooter ->
                  val device = getDeviceManager(btScooter.macAddress) as ScooterBluetoothApi
                  // If handleBleError completes (after re-authenticating), the same command is
                  // sent once more inside this attempt; otherwise its error goes to the outer
                  // timeout, retry and fallback.
                  device.disableTcop()
                      .onErrorResumeNext { error: Throwable ->
                        handleBleError(btScooter, error, device)
                            .andThen(device.disableTcop())
                      }
                }
                .timeout(15L, TimeUnit.SECONDS)
                .retry(2L)
                .onErrorResumeNext { error: Throwable ->
                  if (isRetryableError(error)) scooterServer.removeScooter(serverScooterId)
                  else Completable.error(error)
                }
          }
        }
        .subscribeOn(Schedulers.io())
  }

  /**
   * Calls lock on the MAC's client inside fromAction; no timeout, retry or server fallback
   * applies.
   */
  override fun lockScooter(scooterId: String): Completable {
    return getBtScooter2(scooterId).flatMapCompletable { btScooter ->
      Completable.fromAction { getDeviceManager(btScooter.macAddress).lock() }
    }
        .subscribeOn(Schedulers.io())
  }

  /**
   * Completes at once on the io scheduler without contacting the server or the scooter.
   */
  override fun unlockScooter(scooterId: String): Completable {
    return Completable.complete()
        .subscribeOn(Schedulers.io())
  }

  /**
   * Completes at once without using either argument.
   */
  override fun updateSettings(scooterId: String, qrCode: String): Completable {
    return Completable.complete()
        .subscribeOn(Schedulers.io())
  }

  /**
   * Same BLE-or-server path as deleteScooter, using enableTcop on the device and freeScooter on
   * the server.
   */
  override fun resetScooter(scooterId: String): Completable {
    var serverScooterId = scooterId
    if (useTestScooterId) {
      serverScooterId = "demo-scooter"
    }
    return userRepository.isBleEnabled()
        .flatMapCompletable { isBleEnable ->
          if (!isBleEnable) {
            scooterServer.freeScooter(serverScooterId)
          } else {
            getBtScooter2(scooterId)
                .flatMapCompletable { btScooter ->
                  val device = getDeviceManager(btScooter.macAddress) as ScooterBluetoothApi
                  device.enableTcop().onErrorResumeNext { error: Throwable ->
                    handleBleError(btScooter, error, device)
                        .andThen(device.enableTcop())
                  }
                }
                .timeout(15L, TimeUnit.SECONDS)
                .retry(2L)
                .onErrorResumeNext { error: Throwable ->
                  if (isRetryableError(error)) scooterServer.freeScooter(serverScooterId)
                  else Completable.error(error)
                }
          }
        }
        .subscribeOn(Schedulers.io())
  }

  /**
   * Same BLE-or-server path, using stopFind on the device and the server's startScooter call.
   */
  override fun startScooter(scooterId: String): Completable {
    var serverScooterId = scooterId
    if (useTestScooterId) {
      serverScooterId = "demo-scooter"
    }
    return userRepository.isBleEnabled()
        .flatMapCompletable { isBleEnable ->
          if (!isBleEnable) {
            scooterServer.startScooter(serverScooterId)
          } else {
            getBtScooter2(scooterId)
                .flatMapCompletable { btScooter ->
                  val device = getDeviceManager(btScooter.macAddress) as ScooterBluetoothApi
                  device.stopFind().onErrorResumeNext { error: Throwable ->
                    handleBleError(btScooter, error, device)
                        .andThen(device.stopFind())
                  }
                }
                .timeout(15L, TimeUnit.SECONDS)
                .retry(2L)
                .onErrorResumeNext { error: Throwable ->
                  if (isRetryableError(error)) scooterServer.startScooter(serverScooterId)
                  else Completable.error(error)
                }
          }
        }
        .subscribeOn(Schedulers.io())
  }

  /**
   * Sends the locked flag to the server's alarm call; failures are logged and passed on.
   */
  override fun setLocked(scooterId: String, locked: Boolean): Completable {
    return scooterServer.setScooterAlarm(scooterId, locked)
        .doOnError { a: Throwable -> timber.log.Timber.e("Error setLocked: $a") }
        .subscribeOn(Schedulers.io())
  }

  /**
   * Writes only the local on flag; no scheduler is applied here.
   */
  override fun setEnabled(scooterId: String, enabled: Boolean): Completable {
    return userSharedPreferences.setScooterOn(scooterId, enabled)
  }

  override fun renameScooter(scooterId: String, name: String): Completable {
    return scooterServer.setScooterName(scooterId, name)
        .subscribeOn(Schedulers.io())
  }

  override fun observeAlerts(scooterId: String): Observable<ScooterAlert> {
    return scooterAlertsSubject.filter { it.scooterId == scooterId }
  }

  /**
   * Reads the report over BLE within 15 seconds, without the re-authentication step, retry or
   * server fallback that the commands use.
   */
  override fun getBtReport(scooterId: String): Single<BtScooterReport> {
    return getBtScooter2(scooterId)
        .flatMap { btScooter ->
          val device = getDeviceManager(btScooter.macAddress) as ScooterBluetoothApi
          device.getReport()
              .doOnError { timber.log.Timber.e("ScooterBT error: ${it.message}") }
        }
        .timeout(15L, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
  }

  /**
   * Re-authenticates once on a BLE error and retries up to twice; it applies no scheduler of its
   * own, so only the record lookup is moved to io.
   */
  override fun getRequestCount(scooterId: String): Single<Int> {
    return getBtScooter2(scooterId)
        .flatMap { btScooter ->
          val device = getDeviceManager(btScooter.macAddress) as ScooterBluetoothApi
          device.getRequestCount()
              .onErrorResumeNext { error: Throwable ->
                handleBleError(btScooter, error, device)
                    .andThen(device.getRequestCount())
              }
        }
        .timeout(15L, TimeUnit.SECONDS)
        .retry(2L)
  }

  /**
   * Emits the firmware version read over BLE, with the same recovery, timeout and retry as
   * getRequestCount.
   */
  override fun getScooterStatus(scooterId: String): Single<String> {
    return getBtScooter2(scooterId)
        .flatMap { btScooter ->
          val device = getDeviceManager(btScooter.macAddress) as ScooterBluetoothApi
          device.getFirmwareVersion()
              .onErrorResumeNext { error: Throwable ->
                handleBleError(btScooter, error, device)
                    .andThen(device.getFirmwareVersion())
              }
        }
        .timeout(15L, TimeUnit.SECONDS)
        .retry(2L)
        .subscribeOn(Schedulers.io())
  }

  /**
   * Flattens the stored BLE records and emits the first whose scooterId matches; when none match,
   * firstOrError fails with NoSuchElementException.
   */
  override fun getBtScooter2(scooterId: String): Single<BtScooter> {
    return userSharedPreferences.loadBtScooters()
        .toObservable()
        .flatMapIterable { it }
        .filter { btScooter -> btScooter.scooterId == scooterId }
        .firstOrError()
        .subscribeOn(Schedulers.io())
  }

  /**
   * Authenticates the scooter's BLE client with its RSDK; each of up to three attempts has 15
   * seconds.
   */
  override fun connect(scooterId: String): Completable {
    return getBtScooter2(scooterId)
        .flatMapCompletable { btScooter ->
          reconnectDevice(btScooter, getDeviceManager(btScooter.macAddress))
        }
        .timeout(15L, TimeUnit.SECONDS)
        .retry(2L)
        .subscribeOn(Schedulers.io())
  }

  /**
   * BLE-or-server path using disableBatteryReport or turnOffScooter; success by either route sets
   * the cached power state to POWER_OFF.
   */
  override fun disconnect(scooterId: String): Completable {
    var serverScooterId = scooterId
    if (useTestScooterId) {
      serverScooterId = "demo-scooter"
    }
    return userRepository.isBleEnabled()
        .flatMapCompletable { isBleEnable ->
          if (!isBleEnable) scooterServer.turnOffScooter(serverScooterId)
          else {
            getBtScooter2(scooterId)
                .flatMapCompletable { sc ->
                  val device = getDeviceManager(sc.macAddress) as ScooterBluetoothApi
                  device.disableBatteryReport()
                      .onErrorResumeNext { error: Throwable ->
                        handleBleError(sc, error, device)
                            .andThen(device.disableBatteryReport())
                      }
                }
                .timeout(15L, TimeUnit.SECONDS)
                .retry(2L)
                .onErrorResumeNext { error: Throwable ->
                  if (isRetryableError(error)) scooterServer.turnOffScooter(serverScooterId)
                  else Completable.error(error)
                }
          }
        }
        .doOnComplete { updatePowerState(scooterId, ScooterPowerState.POWER_OFF) }
        .subscribeOn(Schedulers.io())
  }

  /**
   * BLE-or-server path using powerOn or turnOnScooter. POWER_ON is cached only on completion, so a
   * failure leaves the cached state as it was.
   */
  override fun ping(scooterId: String): Completable {
    var serverScooterId = scooterId
    if (useTestScooterId) {
      serverScooterId = "demo-scooter"
    }
    return userRepository.isBleEnabled()
        .flatMapCompletable { isBleEnable ->
          if (!isBleEnable) scooterServer.turnOnScooter(serverScooterId)
          else {
            getBtScooter2(scooterId)
                .flatMapCompletable { sc ->
                  val device = getDeviceManager(sc.macAddress) as ScooterBluetoothApi
                  device.powerOn()
                      .onErrorResumeNext { error: Throwable ->
                        handleBleError(sc, error, device)
                            .andThen(device.powerOn())
                      }
                }
                .timeout(15L, TimeUnit.SECONDS)
                .retry(2L)
                .onErrorResumeNext { error: Throwable ->
                  if (isRetryableError(error)) scooterServer.turnOnScooter(serverScooterId)
                  else Completable.error(error)
                }
          }
        }
        .doOnComplete {
          updatePowerState(scooterId, ScooterPowerState.POWER_ON)
        }
        .subscribeOn(Schedulers.io())
  }

  /**
   * Waits for the BLE flag and then always sends requestStartSignal to the server; if the flag
   * lookup fails, no request is sent.
   */
  override fun stopScooter(scooterId: String): Completable {
    var serverScooterId = scooterId
    if (useTestScooterId) {
      serverScooterId = "demo-scooter"
    }
    return userRepository.isBleEnabled()
        .flatMapCompletable { requestStartSignal(serverScooterId) }
        .subscribeOn(Schedulers.io())
  }

  /**
   * Same shape as stopScooter, sending requestStopSignal.
   */
  override fun removeScooter(scooterId: String): Completable {
    var serverScooterId = scooterId
    if (useTestScooterId) {
      serverScooterId = "demo-scooter"
    }
    return userRepository.isBleEnabled()
        .flatMapCompletable { requestStopSignal(serverScooterId) }
        .subscribeOn(Schedulers.io())
  }

  /**
   * Same shape as stopScooter, sending requestAlarm.
   */
  override fun sendHeartbeat(scooterId: String): Completable {
    var serverScooterId = scooterId
    if (useTestScooterId) {
      serverScooterId = "demo-scooter"
    }
    return userRepository.isBleEnabled()
        .flatMapCompletable { requestAlarm(serverScooterId) }
        .subscribeOn(Schedulers.io())
  }

  /**
   * Stores the scooter id, IMEI, MAC address and device name locally through saveUserData; nothing
   * is sent to the server here.
   */
  override fun reportLocation(
      scooterId: String,
      imei: String,
      macAddress: String,
      deviceName: String
  ): Completable {
    return userSharedPreferences.saveUserData(
        scooterId, imei, macAddress, deviceName)
        .subscribeOn(Schedulers.io())
  }

  /**
   * Asks the server for the code tied to the frame number.
   */
  override fun checkServer(frameNumber: String, timestamp: String): Single<ResultServer> {
    return scooterServer.requestScooterCode(frameNumber, timestamp)
        .subscribeOn(Schedulers.io())
  }

  /**
   * Sends claimScooterByFrame and drops the returned scooter's id from the cache; pending saves
   * are disposed on subscription, before the removal queues its own save.
   */
  override fun freeScooter(bikeId: String, timestamp: String): Single<Scooter> {
    return scooterServer.claimScooterByFrame(bikeId, timestamp)
        .doOnSuccess {
          removeFromMemory(it)
        }
        .doOnSubscribe {
          disposables.clear()
        }
        .subscribeOn(Schedulers.io())
  }

  /**
   * Fetches one scooter, caches it and re-creates its geofence if its location changed; pending
   * saves are disposed on subscription, before the new saves are queued.
   */
  override fun getScooterById(scooterId: String): Single<Scooter> {
    return scooterServer.getScooter(scooterId)
        .doOnSuccess {
          addToMemory(it)
        }
        .doOnSuccess {
          updateGeofenceIfMoved(it)
        }
        .doOnSubscribe {
          disposables.clear()
        }
        .subscribeOn(Schedulers.io())
  }

  /**
   * Runs the command after a 4-second wait and fills a single TestCommandResult. A failure becomes
   * a result carrying the error, so the returned Single only succeeds.
   */
  override fun testCommand(scooter: Scooter, command: Command, mode: CommandMode)
      : Single<TestCommandResult> {
    val result = TestCommandResult(command)
    return getCommandSingle(command, scooter, mode, result)
        .let {
          Single.timer(4, TimeUnit.SECONDS)
              .flatMap { _ -> it }
              .doOnSubscribe {
                // Stamped at subscription, so the run time includes the 4-second wait: a reply 300
                // ms after the timer gives about 4300.
                result.runTime = System.currentTimeMillis()
              }
              .onErrorReturn {
                // The failure path still passes through the map below, so responseTime is set for
                // failed runs too.
                result.error = Exception("Command test failed: \n${it.message}")
                result
              }
              .map { res: TestCommandResult ->
                res.responseTime = System.currentTimeMillis()
                res
              }
              .subscribeOn(Schedulers.io())
        }
  }

  /**
   * Builds the send step for the chosen channel; each branch emits the same result object it was
   * given.
   */
  private fun getCommandSingle(
      command: Command,
      scooter: Scooter,
      mode: CommandMode,
      result: TestCommandResult
  ): Single<TestCommandResult> {
    return when (mode) {
      CommandMode.SMS ->
        Completable.fromAction {
          val phoneNumber = scooter.phoneNumber
          // With no phone number nothing is sent, yet the step still completes and emits the
          // result without an error.
          if (phoneNumber != null) {
            smsManager.sendSms(
                context, phoneNumber,
                command.rawCommand)
          }
        }
            .toSingle { result }
      // BLE branch: one re-authentication retry, the reply text stored as content, a 15-second
      // limit and no outer retry.
      CommandMode.BLE ->
        getBtScooter2(scooter.id)
            .flatMap { btScooter ->
              val device = getDeviceManager(btScooter.macAddress) as ScooterBluetoothApi
              device.sendCommand(command).onErrorResumeNext { error: Throwable ->
                handleBleError(btScooter, error, device)
                    .andThen(device.sendCommand(command))
              }
            }
            .map { bleContent: String ->
              result.apply {
                this.content = bleContent
              }
            }
            .timeout(15L, TimeUnit.SECONDS)
      // GPRS branch passes the raw command to the server's updateScooterShare call.
      CommandMode.GPRS ->
        scooterServer.updateScooterShare(scooter.id, command.rawCommand)
            .toSingle { result }
    }
  }

  /**
   * Fills an empty cache from the store with a blocking read under the lock and rebuilds all
   * shortcuts, then returns a copy so callers cannot change the cache. If the store is empty too,
   * every call reads it again.
   */
  private fun getInMemoryScooters2(): Single<List<Scooter>> {
    return Single.fromCallable {
      synchronized(inMemoryScooters) {
        if (inMemoryScooters.isEmpty()) {
          inMemoryScooters.addAll(userSharedPreferences.loadScooters().blockingGet())
          updateShortcuts(inMemoryScooters)
        }
        inMemoryScooters.toList()
      }
    }.subscribeOn(Schedulers.io())
  }

  /**
   * Decides whether a failed BLE command falls back to the server. For the listed lookup, timeout
   * and BLE errors it is true unless the error is a BleError.BleNonRetryableException. An
   * ApiException counts only when response?.code() is 500. Anything else is false.
   */
  private fun isRetryableError(error: Throwable) = when (error) {
    is NoSuchElementException,
    is TimeoutException,
    is BleError,
    is DeviceConnectionError.Disconnected,
    is DeviceConnectionError.ConnectFailed,
    is DeviceConnectionError.WriteFailed -> error !is BleError.BleNonRetryableException
    is ApiException -> error.response?.code() == 500
    else -> false
  }

  /**
   * Sends the server's stopScooter request for this id.
   */
  private fun requestStartSignal(scooterId: String): Completable {
    return scooterServer.stopScooter(scooterId)
  }

  /**
   * Sends the server's unlockScooter request for this id.
   */
  private fun requestAlarm(scooterId: String): Completable {
    return scooterServer.unlockScooter(scooterId)
  }

  /**
   * Sends startScooter and then turnOffScooter. If either fails, turnOffScooter is sent once more
   * and the first error is emitted; if that extra turn-off also fails, its error is emitted
   * instead.
   */
  private fun requestStopSignal(scooterId: String): Completable {
    return scooterServer.startScooter(scooterId)
        .andThen(scooterServer.turnOffScooter(scooterId))
        .onErrorResumeNext { error: Throwable ->
          scooterServer.turnOffScooter(scooterId).andThen(Completable.error(error))
        }
  }

  /**
   * Waits 5 seconds, then asks the server to create an RSDK and emits it; errors are logged and
   * passed on.
   */
  fun getRsdkFromServer(scooterId: String): Single<ScooterRsdk> {
    return Single.timer(5, TimeUnit.SECONDS)
        .flatMap { scooterServer.createScooterRsdk(scooterId) }
        .flatMap { rsdk -> Single.just(rsdk) }
        .doOnError {
          timber.log.Timber.e("Error getRsdkFromServer: ${it.message}")
        }
        .subscribeOn(Schedulers.io())
  }

  /**
   * Reads the scooter's existing RSDK from the server; errors are logged and passed on.
   */
  fun getScooterRsdk(scooterId: String): Single<ScooterRsdk> {
    return scooterServer.getScooterRsdk(scooterId)
        .doOnError { timber.log.Timber.e("Error getScooterRsdk: ${it.message}") }
        .subscribeOn(Schedulers.io())
  }

  /**
   * Tries the stored RSDK first. On any store error it fetches one from the server, and on a 404
   * ApiException it creates one after the 5-second wait. An RSDK from the server is saved before
   * it is emitted; one read from the store is not saved again.
   */
  private fun getBtScooterRsdk2(sc: BtScooter): Single<ScooterRsdk> {
    return userSharedPreferences.getRsdk(sc.scooterId)
        .onErrorResumeNext(
            getScooterRsdk(sc.scooterId)
                .onErrorResumeNext { error: Throwable ->
                  if (error is ApiException && error.errorCode?.code == 404)
                    getRsdkFromServer(sc.scooterId)
                  else {
                    Single.error(error)
                  }
                }
                .flatMap {
                  saveRsdk(sc, it)
                      .andThen(Single.just(it))
                })
  }

  private fun removeGeofence(it: Scooter) {
    return GeofenceHelper.INSTANCE.removeGeofence(it, locationManager)
  }

  /**
   * Removes every cached entry with this id and then saves the whole cache. It runs detached on io
   * and is tracked, so disposables.clear() can cancel it.
   */
  private fun removeFromMemory(it: Scooter) {
    Completable.fromAction {
      synchronized(inMemoryScooters) {
        inMemoryScooters.removeAll { inScooter ->
          it.id == inScooter.id
        }
      }
    }
        .andThen(Completable.defer { saveScootersToPreferences() })
        .subscribeOn(Schedulers.io())
        .subscribe()
        .track()
  }

  /**
   * A tracked disposable stays in the composite until clear() is called.
   */
  private fun Disposable.track() {
    disposables.add(this)
  }

  /**
   * Replaces the cache, restores the owned-first, then-by-id order and rebuilds all shortcuts.
   * defer makes the save read the list after the replacement, not when the chain is built.
   */
  private fun replaceInMemory(it: List<Scooter>) {
    Completable.fromAction { synchronized(inMemoryScooters) {
      inMemoryScooters.clear()
      inMemoryScooters.addAll(it)

      inMemoryScooters.sortBy { scooter -> scooter.id }
      inMemoryScooters.sortBy { scooter -> scooter.sharedToMe }

      updateShortcuts(inMemoryScooters)
    } }
        .andThen(Completable.defer { saveScootersToPreferences() })
        .subscribeOn(Schedulers.io())
        .subscribe()
        .track()
  }

  private fun saveRsdk(sc: BtScooter, rsdk: ScooterRsdk): Completable {
    return userSharedPreferences.saveRsdk(sc.scooterId, rsdk)
  }

  /**
   * Upserts by id: any cached entry with the same id is dropped before the new one is added, and
   * only this scooter's shortcut is refreshed.
   */
  private fun addToMemory(it: Scooter) {
    Completable.fromAction { synchronized(inMemoryScooters) {
      inMemoryScooters.removeAll { inScooter ->
        it.id == inScooter.id
      }
      inMemoryScooters.add(it)
      inMemoryScooters.sortBy { scooter -> scooter.id }
      inMemoryScooters.sortBy { scooter -> scooter.sharedToMe }

      updateShortcut(it)
    } }
        .andThen(Completable.defer { saveScootersToPreferences() })
        .subscribeOn(Schedulers.io())
        .subscribe()
        .track()
  }

  /**
   * Sets powerState in place on the cached scooter with this id, refreshes its shortcut and saves
   * the cache; with no matching id, only the save runs.
   */
  private fun updatePowerState(scooterId: String, state: ScooterPowerState) {
    Completable.fromAction {
      synchronized(inMemoryScooters) {
        inMemoryScooters.forEach {
          if (scooterId == it.id) {
            it.powerState = state
            updateShortcut(it)
          }
        }
      }
    }
        .andThen(Completable.defer { saveScootersToPreferences() })
        .subscribeOn(Schedulers.io())
        .subscribe()
        .track()
  }

  private fun updateShortcut(scooter: Scooter) {
    // Shortcuts are touched only on API 25 and above and only with an enrolled finger.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
        && biometricsManager.hasEnrolledBiometrics()) {
      shortcutsManager.refreshPowerControlShortcut(scooter)
    }
  }

  private fun updateShortcuts(scooters: MutableList<Scooter>) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
      // Existing shortcuts are removed even without an enrolled finger; they are re-added only
      // when one is.
      shortcutsManager.removePowerControlShortcuts()

      if (biometricsManager.hasEnrolledBiometrics()) {
        scooters.forEach { scooter ->
          shortcutsManager.addPowerControlShortcut(scooter)
        }
      }
    }
  }

  /**
   * Cancels the scooter's rerun alarm and stops the smart-power service; it is used when smart
   * power is turned off and when the cache is cleared.
   */
  private fun scheduleSmartPowerService(scooterId: String) {
    alarmManager.cancel(ReRunSmartPowerServiceReceiver.getPendingIntent(scooterId, context))
    ScooterSmartPowerServiceV2.stop(context)
  }

  /**
   * Only a BleError leads to fetching a newly created RSDK, authenticating with it and saving it;
   * any other error is passed on.
   */
  private fun handleRsdkError(sc: BtScooter, error: Throwable): Completable =
      if (error is BleError) {
        getRsdkFromServer(sc.scooterId)
            .flatMapCompletable { rsdk ->
              val device = getDeviceManager(sc.macAddress) as ScooterBluetoothApi
              device.authenticate(rsdk)
                  .andThen(saveRsdk(sc, rsdk))
            }
      } else {
        Completable.error(error)
      }

  /**
   * Decides what happens before a failed BLE command is resent. A timeout or any other unlisted
   * error fails the step, so the caller's outer retry or fallback takes over; an auth error drops
   * stored data and re-authenticates, after which the caller resends the command.
   */
  @SuppressLint("CheckResult")
  private fun handleBleError(sc: BtScooter, error: Throwable, device: ScooterBluetoothApi): Completable {
    return when (error) {
      is TimeoutException -> Completable.error(error)
      is BleError.BleAuthException -> {
        // Drop the stored RSDK so a fresh one is fetched on reconnection
        val dropRsdk = userSharedPreferences.deleteScooter(sc.scooterId)
            .subscribeOn(Schedulers.io())
        timber.log.Timber.e(
            "BLE auth error " + error.message
                + " remove RSDK from userSharedPreferences from scooter " + sc.imei
        )
        // defer builds the reconnect only after deleteScooter has finished, so reconnectDevice
        // reads the store as it is after the deletion.
        dropRsdk.andThen(Completable.defer { reconnectDevice(sc, device) })
      }
      else -> {
        timber.log.Timber.e("BLE error " + error.message + " from scooter " + sc.imei)
        Completable.error(error)
      }
    }
  }

  /**
   * A client that is not a ScooterBluetoothApi completes at once. For the others, completion comes
   * 500 ms after the device accepts the RSDK, and an error is delivered without that delay.
   */
  private fun reconnectDevice(scooter: BtScooter, device: Any): Completable {
    return if (device is ScooterBluetoothApi) {
      // Reconnect and send the RSDK
      getBtScooterRsdk2(scooter)
          .flatMapCompletable { rsdk -> device.authenticate(rsdk) }
          .delay(500, TimeUnit.MILLISECONDS)
    } else {
      Completable.complete()
    }
  }

  // One device manager is kept per MAC address
  private fun getDeviceManager(macAddress: String, model: Model = Model.S01)
      : BleClient {
    // Creates a BtScooterClient for S01, S02 or S03 the first time a MAC is seen. Callers here
    // pass no model, so the S01 default applies; for any other model with no entry yet, nothing is
    // stored and the !! below throws NullPointerException.
    synchronized(deviceManagers) {
      if (deviceManagers.containsKey(macAddress).not())
        when (model) {
          Model.S01, Model.S02, Model.S03 -> deviceManagers[macAddress] =
              BtScooterClient(bluetoothManager, context, macAddress)
          else -> {
          }
        }
      return deviceManagers[macAddress]!!
    }
  }

  /**
   * Copies the cache under its lock and saves the copy, so the save never iterates the live list.
   */
  private fun saveScootersToPreferences(): Completable {
    return userSharedPreferences.saveScooters(synchronized(inMemoryScooters) { inMemoryScooters.toList() })
        .subscribeOn(Schedulers.io())
  }

  /**
   * Creates the geofence and then saves the scooter; if creating the geofence fails, the save does
   * not run.
   */
  private fun addGeofence(scooter: Scooter): Completable {
    return GeofenceHelper.INSTANCE.createGeofence(scooter, locationManager, context)
        .andThen(userSharedPreferences.saveScooter(scooter))
  }

  /**
   * Scooters without a last location are skipped.
   */
  private fun updateGeofences(scooters: List<Scooter>) {
    scooters.forEach {
      if (it.lastLocation != null) {
        updateGeofenceIfMoved(it)
      }
    }
  }

  /**
   * Re-creates the geofence when the store has no location for the scooter or the stored one
   * differs, and skips it when the reported location is null. Example: a stored 41.378338,
   * 2.124754 with the same reported values is skipped, while a reported 2.124755 re-creates it,
   * because the floats are compared exactly.
   */
  @SuppressLint("CheckResult")
  private fun updateGeofenceIfMoved(scooter: Scooter) {
    userSharedPreferences.getLocation(scooter.id)
        .flatMapCompletable { inStore ->
          val stored = inStore.value
          val lastLocation = scooter.lastLocation
          if (stored != null &&
              (lastLocation == null ||
                  stored.latitude == lastLocation.latitude
                  && stored.longitude == lastLocation.longitude)) {
            Completable.complete()
          } else {
            addGeofence(scooter)
          }
        }
        .subscribeOn(Schedulers.io())
        .subscribe({ }, { a: Throwable -> timber.log.Timber.e("Error updateGeofenceIfMoved: $a") })
  }

  /**
   * Fetches the full list, with all of getAllScooters' side effects, and emits the scooter whose
   * frameNo matches; if none matches, first throws NoSuchElementException and the Single fails.
   */
  override fun refreshScooter(manufactureId: String): Single<Scooter> {
    return getAllScooters()
        .map { it.first { scooter -> scooter.frameNo == manufactureId } }
        .subscribeOn(Schedulers.io())
  }

  /**
   * Answers from the store's hasScooter result for this id.
   */
  override fun hasPendingCommand(scooterId: String): Single<Boolean> {
    return userSharedPreferences.hasScooter(scooterId)
        .subscribeOn(Schedulers.io())
  }

  override fun setSmartPowerEnabled(scooterId: String, enabled: Boolean): Completable {
    // On, the receiver starts the check and re-arms its alarm (the scooter's geofence wakes it
    // again); off cancels the alarm and stops the check.
    return userSharedPreferences.setSmartPowerEnabled(scooterId, enabled)
        .andThen(Completable.fromAction {
          if (enabled) ReRunSmartPowerServiceReceiver.sendRerun(context, scooterId)
          else scheduleSmartPowerService(scooterId)
        })
        .subscribeOn(Schedulers.io())
  }

  /**
   * Returns the local on flag written by setEnabled, not a live BLE state.
   */
  override fun isConnected(scooterId: String): Single<Boolean> {
    return userSharedPreferences.isScooterOn(scooterId)
  }

  /**
   * With BLE off, emits false. With BLE on, it connects the Bluetooth manager and reports whether
   * the scooter's MAC is bonded; any error, including a missing BLE record, gives false.
   */
  override fun isActive(scooterId: String): Single<Boolean> {
    return userRepository.isBleEnabled()
        .flatMap { isBleEnable ->
          if (isBleEnable) {
            getBtScooter2(scooterId)
                .flatMap { btScooter ->
                  bluetoothManager.connect()
                      .andThen(bluetoothManager.isBonded(btScooter.macAddress))
                }
          } else {
            Single.just(false)
          }
        }
        .onErrorReturn { false }
        .subscribeOn(Schedulers.io())
  }

  /**
   * Reads the power state through getScooterById, so the fetch also updates the cache and
   * geofence. On any error it emits POWER_UNKNOWN, and that value is also written into the cache.
   */
  override fun getScooterPowerState(scooterId: String, scooter: Scooter?): Single<ScooterPowerState> {
    return getScooterById(scooterId)
        .flatMap { Single.just(it.powerState) }
        .onErrorReturnItem(ScooterPowerState.POWER_UNKNOWN)
        .doOnSuccess { powerState -> updatePowerState(scooterId, powerState) }
        .subscribeOn(Schedulers.io())
  }
}
