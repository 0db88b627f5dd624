/*
 * Drives a scooter over BLE on top of BleClient. Most operations write a command to the command
 * characteristic, then read that characteristic back and compare the reply text. Every write and
 * read waits one second first. checkStatus maps failing status codes to BleError and an empty
 * reply to BusyException. The retry helpers answer BusyException by waiting and reading again.
 * High-priority writes carry the encrypted flag, and low-priority writes are refused while
 * blocked. Authentication sends two 20-byte packets to the auth characteristic in order. Each
 * public result goes through wrapCompletable or wrapSingle.
 */
package app.ble.scooter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import co.dorsara.silence.domain.model.BtScooterReport;
import co.dorsara.silence.domain.model.Command;
import co.dorsara.silence.domain.model.ScooterRsdk;

import app.ble.BleClient;
import bluetooth.connection.BluetoothManager;
import app.ble.CryptoUtil;
import app.ble.constants.ScooterConstants;
import app.ble.error.BleError;
import app.ble.packet.GattResult;
import app.ble.priority.PriorityBlocker;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import kotlin.jvm.functions.Function1;

@SuppressLint("LogNotTimber")
public class BtScooterClient extends BleClient implements ScooterBluetoothApi {
    public BtScooterClient(BluetoothManager manager, Context context, String mac) {
        super(manager, context, mac);
    }

    @Override
    public Completable powerOn() {
        byte[] command = ScooterConstants.POWER_ON_COMMAND;

        // The write's GattResult is dropped and the read starts only after the write succeeds.
        // Only a read reply exactly equal to "$PWON,OK\r\n", trailing CR LF included, completes.
        // Any other text fails with BleNonRetryableException.
        return wrapCompletable(sendHighPriority(command, true).ignoreElement().andThen(sendReadCommand(command)).flatMapCompletable(this::expectPowerOnReply));
    }

    @Override
    public Completable enableBatteryReport() {
        byte[] command = ScooterConstants.ENABLE_BATTERY_REPORT_COMMAND;

        // Same write-then-read shape as powerOn; success needs the reply "$PBAT,OK\r\n".
        return wrapCompletable(sendHighPriority(command, true).ignoreElement().andThen(sendReadCommand(command)).flatMapCompletable(this::expectPbatAck));
    }

    @Override
    public Completable disableBatteryReport() {
        byte[] command = ScooterConstants.DISABLE_BATTERY_REPORT_COMMAND;

        // Expects the same "$PBAT,OK\r\n" as enabling, so the reply alone does not show which of
        // the two commands ran.
        return wrapCompletable(sendHighPriority(command, true).ignoreElement().andThen(sendReadCommand(command)).flatMapCompletable(this::expectPbatReply));
    }

    @Override
    public Completable startFind() {
        byte[] command = ScooterConstants.START_FIND_COMMAND;

        // Completes on the reply "$FIND,OK\r\n", the same text stopFind expects.
        return wrapCompletable(sendHighPriority(command, true).ignoreElement().andThen(sendReadCommand(command)).flatMapCompletable(this::expectFindAck));
    }

    @Override
    public Completable enableTcop() {
        byte[] command = ScooterConstants.ENABLE_TCOP_COMMAND;

        // Enabling, disabling and setTcopMode all accept the identical "$TCOP,OK\r\n" reply.
        return wrapCompletable(sendHighPriority(command, true).ignoreElement().andThen(sendReadCommand(command)).flatMapCompletable(this::expectTcopResult));
    }

    @Override
    public Completable disableTcop() {
        byte[] command = ScooterConstants.DISABLE_TCOP_COMMAND;

        return wrapCompletable(sendHighPriority(command, true).ignoreElement().andThen(sendReadCommand(command)).flatMapCompletable(this::expectTcopStatus));
    }

    @Override
    public Completable stopFind() {
        byte[] command = ScooterConstants.STOP_FIND_COMMAND;
        return wrapCompletable(sendHighPriority(command, true).ignoreElement().andThen(sendReadCommand(command)).flatMapCompletable(this::expectFindReply));
    }

    @Override
    public Single<String> getFirmwareVersion() {
        Timber.d("BLE get firmware");
        // The firmware command goes out as a low-priority write, then buildFirmwareRequest reads
        // the reply. The reply is split on commas and the third field is returned; for example
        // "x,y,z" yields "z".
        return wrapSingle(sendLowPriority(ScooterConstants.FIRMWARE_COMMAND).flatMap(this::buildFirmwareRequest)
                .flatMap(gattResult -> {
                    // A result without a characteristic throws here, and flatMap turns that into
                    // an error of the Single.
                    String rawReply = gattResult.getCharacteristic().getStringValue(0);
                    Log.d("Bluetooth", "Firmware version: " + rawReply);
                    List<String> replyParts = Arrays.asList(rawReply.split(","));

                    // A reply with fewer than three fields, an empty one included, is rejected.
                    if (replyParts.size() > 2) {
                        return Single.just(replyParts.get(2));
                    } else {
                        return Single.error(new BleError.BleNonRetryableException());
                    }
                }));
    }

    @Override
    public Single<BtScooterReport> getReport() {
        // Checked before any chain is built, with a null command. A blocked report therefore fails
        // with BusyException rather than the LowPriorityException that sendLowPriority would give.
        if (isLowPriorityBlocked(
                null)) {
            Timber.w("BLE avoid get report");
            return Single.error(new BleError.BusyException());
        }

        Timber.d("BLE get report");


        // Write REPORT_COMMAND, read the reply with buildReportRequest, then turn the text into a
        // BtScooterReport with parseReport.
        return wrapSingle(sendLowPriority(ScooterConstants.REPORT_COMMAND).flatMap(this::buildReportRequest).flatMap(this::parseReport));
    }


    @Override
    public Completable authenticate(ScooterRsdk key) {

        // Building inside fromCallable defers it to subscription, so a key too short for
        // buildAuthPackets ends as an error of the Completable instead of a throw from this call.
        // Both log lines run only after both packets exist.
        return wrapCompletable(Single.fromCallable(() -> buildAuthPackets(key)).doOnSuccess(x -> {
            Log.d("Bluetooth", "Auth Package 1 built");
            Log.d("Bluetooth", "Auth Package 2 built");
        }).flatMapCompletable(this::sendAuthPackets));
    }

    /**
     * Send any command to the scooter
     *
     * @param command
     * @return the result of the command
     */
    @Override
    public Single<String> sendCommand(Command command) {
        Timber.d("BLE send Command");
        // The raw command string is turned into bytes twice, once for the low-priority write and
        // once for the read. Only a reply accepted by the command's validator reaches the map
        // step.
        return wrapSingle(sendLowPriority(command.getRawCommand().getBytes()).ignoreElement().andThen(sendReadCommand(command.getRawCommand().getBytes()))
                .flatMap(gattResult -> checkCommandReply(command, gattResult))).map(result -> {
            if (command.getMap() != null) {
                // When the command has a map function, its output replaces the validated reply.
                result = (String) command.getMap().invoke(result);
            }
            return result;
        });

    }


    @Override
    public Completable setTcopMode() {
        byte[] command = ScooterConstants.SET_TCOP_MODE_COMMAND;
        return wrapCompletable(sendHighPriority(command, true).ignoreElement().andThen(sendReadCommand(command)).flatMapCompletable(this::expectTcopAck));
    }


    /**
     * Checks for exceptions in GattResult
     *
     * @param gattResult
     * @param canRetry
     * @return the GattResult if no error is present
     */
    private Single<GattResult> checkStatus(GattResult gattResult, boolean canRetry) {
        // A non-success code becomes BleError.fromCode, except that 136 passes through unchanged
        // when canRetry is set. Every caller in this class sets canRetry except
        // checkStatusNoRetry, which the reads use.
        if (gattResult.getCode() != BluetoothGatt.GATT_SUCCESS) {
            // status 136 is passed on when retrying is allowed
            if (canRetry && gattResult.getCode() == 136) {
                return Single.just(gattResult);
            }

            return Single.error(
                    BleError.fromCode(gattResult.getCode()));
        } else {
            BluetoothGattCharacteristic characteristic = gattResult.getCharacteristic();
            // A successful status with an empty reply string is treated as a busy device. Results
            // without a characteristic skip this check.
            if (characteristic != null && characteristic.getStringValue(0).isEmpty()) {
                Log.w("Bluetooth", "SilenceBluetoothException.DeviceBusyException");
                return Single.error(new BleError.BusyException());
            }

            return Single.just(gattResult);
        }
    }

    /**
     * Completes if the characteristic value equals the expected reply
     *
     * @param gattResult
     * @param expected
     * @return a completable that fails on any other reply
     */
    private Completable expectReply(GattResult gattResult, String expected) {
        // String equality is exact, so a reply without the trailing "\r\n" or with extra spaces
        // fails, as does a result with no characteristic.
        if (gattResult.getCharacteristic() != null) {
            String dataStr = gattResult.getCharacteristic().getStringValue(0);

            if (dataStr.equals(expected)) {
                return Completable.complete();
            }
        }
        return Completable.error(new BleError.BleNonRetryableException());
    }

    private Long parseLongOrDefault(String num) {
        try {
            // Any parse failure, for example "" or "12a", is logged and yields -1. A field that
            // really reads "-1" gives the same value.
            return Long.parseLong(num);
        } catch (Exception e) {
            Timber.e(e, "Error parsing Long " + num);

            return Long.valueOf(-1);
        }
    }

    private Integer parseIntOrDefault(String num) {
        try {
            return Integer.parseInt(num);
        } catch (Exception e) {
            Timber.e(e, "Error parsing Integer " + num);

            return Integer.valueOf(-1);
        }
    }

    /**
     * Reads dataStr from GattResult and validates it
     * against a condition expressed in validate()
     *
     * @param gattResult
     * @param validate
     * @return dataStr if data is valid read and expected
     */
    private Single<String> checkValidated(GattResult gattResult, Function1<String, Boolean> validate) {
        // Returns the reply only if a characteristic is present and the validator, when given,
        // returns true. Otherwise it fails with BleNonRetryableException.
        if (gattResult.getCharacteristic() != null) {
            String dataStr = gattResult.getCharacteristic().getStringValue(0);

            // A command without a validator (a report, the firmware, user commands) takes any
            // reply.
            if (validate == null) {
                return Single.just(dataStr);
            }
            Boolean valid = validate.invoke(dataStr);
            if (valid) {
                return Single.just(gattResult.getCharacteristic().getStringValue(0));
            }
        }
        return Single.error(new BleError.BleNonRetryableException());
    }

    private SingleSource<GattResult> checkLowPriorityStatus(GattResult result) throws Exception {
        return checkStatus(result, true);
    }

    private SingleSource<GattResult> retryLowPriority(byte[] command, Throwable result) throws Exception {
        // The comparison is by reference, so only the REPORT_COMMAND array itself is exempt. A
        // busy report then fails with BusyException, while other busy writes wait one second and
        // read the command characteristic. Any other error passes through unchanged.
        if (result instanceof BleError.BusyException && command != ScooterConstants.REPORT_COMMAND) {
            return Completable.timer(1000, TimeUnit.MILLISECONDS).andThen(sendReadCommand(command));
        }

        return Single.error(result);
    }

    private SingleSource<GattResult> checkHighPriorityStatus(GattResult result) throws Exception {
        return checkStatus(result, true);
    }

    private SingleSource<GattResult> retryHighPriority(byte[] command, Throwable result) throws Exception {
        // Unlike the low-priority path, a BusyException is retried for every command. The retry
        // reads the command characteristic after one second; it does not repeat the write.
        if (result instanceof BleError.BusyException) {
            return Completable.timer(1000, TimeUnit.MILLISECONDS).andThen(sendReadCommand(command));
        }

        return Single.error(result);
    }

    private SingleSource<GattResult> buildReportRequest(GattResult result) throws Exception {
        // The write result is ignored; the reply is read from the command characteristic.
        return sendReadCommand(ScooterConstants.REPORT_COMMAND);
    }

    private SingleSource<BtScooterReport> parseReport(GattResult gattResult) throws Exception {
        // CR and LF are removed before splitting on commas. The first field must be "$STMS" and
        // there must be at least 19 fields. Fields 1 to 15 and 18 become Integers and fields 16
        // and 17 become Longs; fields past 18 are ignored. A field that fails to parse becomes -1
        // instead of failing the report.
        String report = gattResult.getCharacteristic().getStringValue(0).replace("\n", "").replace("\r", "");
        List<String> results = Arrays.asList(report.split(","));
        if (!results.isEmpty() && results.get(0).equals("$STMS") && results.size() >= 19) {
            return Single.just(new BtScooterReport(
                    parseIntOrDefault(results.get(1)),
                    parseIntOrDefault(results.get(2)),
                    parseIntOrDefault(results.get(3)),
                    parseIntOrDefault(results.get(4)),
                    parseIntOrDefault(results.get(5)),
                    parseIntOrDefault(results.get(6)),
                    parseIntOrDefault(results.get(7)),
                    parseIntOrDefault(results.get(8)),
                    parseIntOrDefault(results.get(9)),
                    parseIntOrDefault(results.get(10)),
                    parseIntOrDefault(results.get(11)),
                    parseIntOrDefault(results.get(12)),
                    parseIntOrDefault(results.get(13)),
                    parseIntOrDefault(results.get(14)),
                    parseIntOrDefault(results.get(15)),
                    parseLongOrDefault(results.get(16)),
                    parseLongOrDefault(results.get(17)),
                    parseIntOrDefault(results.get(18))));
        } else {
            return Single.error(new BleError.BleNonRetryableException());
        }
    }

    private SingleSource<GattResult> buildFirmwareRequest(GattResult result) throws Exception {
        return sendReadCommand(ScooterConstants.FIRMWARE_COMMAND);
    }

    private SingleSource<GattResult> checkStatusWithRetry(GattResult result) throws Exception {
        return checkStatus(result, true);
    }

    private SingleSource<GattResult> retryPowerOn(byte[] command, Throwable result) throws Exception {
        if (result instanceof BleError.BusyException) {
            // After a BusyException it waits one second and calls sendReadCommand with the given
            // bytes; other errors pass through.
            return Completable.timer(1000, TimeUnit.MILLISECONDS).andThen(sendReadCommand(command));
        }

        return Single.error(result);
    }

    private CompletableSource expectFindReply(GattResult gattResult) throws Exception {
        return expectReply(gattResult, "$FIND,OK\r\n");
    }


    private CompletableSource expectFindAck(GattResult gattResult) throws Exception {
        return expectReply(gattResult, "$FIND,OK\r\n");
    }


    private CompletableSource expectPbatReply(GattResult gattResult) throws Exception {
        return expectReply(gattResult, "$PBAT,OK\r\n");
    }

    private CompletableSource expectPbatAck(GattResult gattResult) throws Exception {
        return expectReply(gattResult, "$PBAT,OK\r\n");
    }

    private CompletableSource expectTcopAck(GattResult gattResult) throws Exception {
        return expectReply(gattResult, "$TCOP,OK\r\n");
    }

    private CompletableSource expectTcopResult(GattResult gattResult) throws Exception {
        return expectReply(gattResult, "$TCOP,OK\r\n");
    }


    private CompletableSource expectTcopStatus(GattResult gattResult) throws Exception {
        return expectReply(gattResult, "$TCOP,OK\r\n");
    }


    private CompletableSource expectPowerOnReply(GattResult gattResult) throws Exception {
        return expectReply(gattResult, "$PWON,OK\r\n");
    }

    protected Single<GattResult> sendReadCommand(byte[] command) {
        // A read is attempted one second after subscription and checked with canRetry off, so
        // status 136 is an error here. An empty reply raises BusyException, which retryRead
        // answers with another one-second wait before calling this method again. Each repeat
        // therefore adds at least two seconds, and repeats continue for as long as the reply stays
        // empty.
        return Completable
                .timer(1000, TimeUnit.MILLISECONDS)
                .andThen(this.readCharacteristic(ScooterConstants.COMMAND_SERVICE_UUID, ScooterConstants.COMMAND_CHARACTERISTIC_UUID, command, false))
                .flatMap(this::checkStatusNoRetry).onErrorResumeNext(in -> retryRead(command, in));
    }


    private SingleSource<GattResult> retryRead(byte[] command, Throwable result) throws Exception {
        if (result instanceof BleError.BusyException) {
            return Completable
                    .timer(1000, TimeUnit.MILLISECONDS)
                    .andThen(sendReadCommand(command));
        }

        return Single.error(result);
    }

    private SingleSource<GattResult> checkStatusNoRetry(GattResult result) throws Exception {
        return checkStatus(result, false);
    }


    protected Single<GattResult> sendAuthPart(byte[] package_data) {
        // Each auth packet is written unencrypted to the auth characteristic after a one-second
        // wait. Status 136 is accepted, and BusyException goes to retryPowerOn.
        return Completable
                .timer(1000, TimeUnit.MILLISECONDS)
                .andThen(writeCharacteristic(ScooterConstants.AUTH_SERVICE_UUID, ScooterConstants.AUTH_CHARACTERISTIC_UUID, package_data, false))
                .flatMap((gattResult) -> checkStatusWithRetry(gattResult))
                .onErrorResumeNext(t -> this.retryPowerOn(package_data, t));
    }

    protected Single<GattResult> sendLowPriority(byte[] command) {
        // low priority writes are refused while the client blocks them
        if (isLowPriorityBlocked(command)) {
            Timber.w("BLE write command low priority");
            return Single.error(new PriorityBlocker.LowPriorityException());
        } else {
            return Completable
                    .timer(1000, TimeUnit.MILLISECONDS)
                    .andThen(writeCharacteristic(ScooterConstants.COMMAND_SERVICE_UUID, ScooterConstants.COMMAND_CHARACTERISTIC_UUID, command, false))
                    .flatMap((gattResult) -> checkLowPriorityStatus(gattResult))
                    .onErrorResumeNext(t -> this.retryLowPriority(command, t));
        }
    }

    protected Single<GattResult> sendHighPriority(byte[] command, boolean encrypted) {
        Timber.d("BLE write command high priority " + encrypted);
        // All callers in this class pass true for encrypted, so only the high-priority path asks
        // writeCharacteristic for encryption.
        return Completable
                .timer(1000, TimeUnit.MILLISECONDS)
                .andThen(writeCharacteristic(ScooterConstants.COMMAND_SERVICE_UUID, ScooterConstants.COMMAND_CHARACTERISTIC_UUID, command, encrypted))
                .flatMap((gattResult) -> checkHighPriorityStatus(gattResult))
                .onErrorResumeNext(t -> this.retryHighPriority(command, t));
    }

    private CompletableSource sendAuthPackets(Pair<byte[], byte[]> x) throws Exception {
        // The second packet is sent only after the first completes; if the first fails, the second
        // is never written.
        return sendAuthPart(x.first).ignoreElement().andThen(sendAuthPart(x.second).ignoreElement());
    }

    private Pair<byte[], byte[]> buildAuthPackets(ScooterRsdk key) throws Exception {
        // Each packet is 20 bytes. Bytes 0 and 1 come from CryptoUtil.byteAt, byte 2 is 0x01, byte
        // 3 is the packet index and bytes 4 to 19 hold 16 key bytes.
        byte[] authPackage1 = newZeroBuffer(20);

        byte[] authPackage2 = newZeroBuffer(20);

        authPackage1[0] = CryptoUtil.byteAt(42422, 2);
        authPackage1[1] = CryptoUtil.byteAt(42422, 1);
        authPackage2[0] = CryptoUtil.byteAt(42422, 2);
        authPackage2[1] = CryptoUtil.byteAt(42422, 1);

        authPackage1[2] = 0x01;
        authPackage2[2] = 0x01;
        // byte 3 is the package index, 0x00 and 0x01
        authPackage1[3] = 0x00;
        authPackage2[3] = 0x01;

        // The key must give at least 32 bytes. Below 16, copyOfRange(16, length) throws; from 16
        // to 31, the second half is shorter than the 16 bytes arraycopy reads and it throws. Bytes
        // after the first 32 are never sent.
        byte[] aesKey = CryptoUtil.toByteArray(key.getKey());
        byte[] aesKeyHalf1 = Arrays.copyOfRange(aesKey, 0, 16);
        byte[] aesKeyHalf2 = Arrays.copyOfRange(aesKey, 16, aesKey.length);

        // each key half follows the 4-byte header
        System.arraycopy(aesKeyHalf1, 0, authPackage1, 4, 16);
        System.arraycopy(aesKeyHalf2, 0, authPackage2, 4, 16);

        return new Pair<>(authPackage1, authPackage2);
    }

    private byte[] newZeroBuffer(int size) {
        // Returns a size-byte array of zeros, the starting state the packet builder fills in.
        byte[] buffer = new byte[size];

        for (int i = 0; i < size; i++) {
            buffer[i] = 0x00;
        }

        return buffer;
    }


    private SingleSource<String> checkCommandReply(Command command, GattResult gattResult) throws Exception {
        // A command whose validator is null accepts any reply read from the characteristic.
        return this.checkValidated(gattResult, command.getValidator());
    }


}
