/*
 * Connects to a scooter: with Bluetooth LE off it goes straight to the repository's remote
 * connection, otherwise it scans for the device at the given address and hands any error from that
 * chain to BleErrorFunction. BleErrorFunction reuses the caller's repository and scooter id
 * reference to fall back remotely or rethrow. A separate consumer logs scooter-loading errors
 * under a fixed tag.
 */
package app.repository

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

// Picks the connection path depending on whether Bluetooth LE is enabled
internal class BleConnectionFunction(val repository: ScooterRepositoryImpl,
                                     val scooterIdRef: Ref.ObjectRef<String>,
                                     private val btAddress: String) : Function<Boolean, CompletableSource> {

  override fun apply(isBleEnable: Boolean): CompletableSource {
    if (!isBleEnable) {
      // The id is read from the reference when apply runs, so a value assigned to it after
      // construction is the one used.
      return repository.connectRemotely(scooterIdRef.element)
    }
    return repository.scanBtDevice(btAddress)
        .q(BleDeviceFunction(this))
        .M(15L, TimeUnit.SECONDS)
        .G(2L)
        .onErrorResumeNext(BleErrorFunction(this))
  }
}

// Falls back to the remote connection when the error allows it, otherwise rethrows it
internal class BleErrorFunction(private val connection: BleConnectionFunction) : Function<Throwable, CompletableSource> {

  override fun apply(error: Throwable): CompletableSource {
    return if (connection.repository.canConnectRemotely(error)) {
      connection.repository.connectRemotely(connection.scooterIdRef.element)
    } else {
      Completable.error(error)
    }
  }
}

internal object ScootersErrorLogger : Consumer<Throwable> {

  override fun accept(e: Throwable) {
    s.a.a.h("ScooterRepositoryImpl").e(e, "Error getting scooters ")
  }
}
