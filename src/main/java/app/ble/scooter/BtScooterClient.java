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
import app.ble.BluetoothManager;
import app.ble.CryptoUtil;
import app.ble.constants.ScooterConstants;
import app.ble.error.BleError;
import app.ble.packet.GattResult;
import app.ble.priority.PriorityBlocker;

import i.a.b;
import i.a.f_2;
import i.a.t;
import i.a.x;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import l.z.b.l_2;

/**
 * Each command is written to the command characteristic, and the reply is then read from the same
 * characteristic. Every write and read comes after a 1000 ms step.
 */
@SuppressLint("LogNotTimber")
public class BtScooterClient extends BleClient implements ScooterBluetoothApi {
    public BtScooterClient(BluetoothManager manager, Context context, String mac) {
        super(manager, context, mac);
    }

    @Override
    public b powerOn() {
        byte[] command = ScooterConstants.POWER_ON_COMMAND;

        // The write is high priority and encrypted. The reply must equal "$PWON,OK\r\n" exactly,
        // including the trailing CR LF.
        return wrapCompletable(sendHighPriority(command, true).t().e(sendReadCommand(command)).q(this::expectPowerOnReply));
    }

    @Override
    public b enableBatteryReport() {
        byte[] command = ScooterConstants.ENABLE_BATTERY_REPORT_COMMAND;

        return wrapCompletable(sendHighPriority(command, true).t().e(sendReadCommand(command)).q(this::expectPbatAck));
    }

    @Override
    public b disableBatteryReport() {
        byte[] command = ScooterConstants.DISABLE_BATTERY_REPORT_COMMAND;

        return wrapCompletable(sendHighPriority(command, true).t().e(sendReadCommand(command)).q(this::expectPbatReply));
    }

    @Override
    public b startFind() {
        byte[] command = ScooterConstants.START_FIND_COMMAND;

        return wrapCompletable(sendHighPriority(command, true).t().e(sendReadCommand(command)).q(this::expectFindAck));
    }

    @Override
    public b enableTcop() {
        byte[] command = ScooterConstants.ENABLE_TCOP_COMMAND;

        return wrapCompletable(sendHighPriority(command, true).t().e(sendReadCommand(command)).q(this::expectTcopResult));
    }

    @Override
    public b disableTcop() {
        byte[] command = ScooterConstants.DISABLE_TCOP_COMMAND;

        return wrapCompletable(sendHighPriority(command, true).t().e(sendReadCommand(command)).q(this::expectTcopStatus));
    }

    @Override
    public b stopFind() {
        byte[] command = ScooterConstants.STOP_FIND_COMMAND;
        return wrapCompletable(sendHighPriority(command, true).t().e(sendReadCommand(command)).q(this::expectFindReply));
    }

    @Override
    public t<String> getFirmwareVersion() {
        s.a.a.a("BLE get firmware");
        // The reply is split on commas and the third field is returned, so "a,b,1.2" yields "1.2".
        return wrapSingle(sendLowPriority(ScooterConstants.FIRMWARE_COMMAND).p(this::buildFirmwareRequest)
                .p(gattResult -> {
                    String rawReply = gattResult.getCharacteristic().getStringValue(0);
                    Log.d("Bluetooth", "Firmware version: " + rawReply);
                    List<String> replyParts = Arrays.asList(rawReply.split(","));

                    // An empty reply is rejected. A non-empty reply with fewer than three fields
                    // makes get(2) throw IndexOutOfBoundsException.
                    if (!rawReply.isEmpty()) {
                        return t.u(replyParts.get(2));
                    } else {
                        return t.m(new BleError.BleNonRetryableException());
                    }
                }));
    }

    @Override
    public t<BtScooterReport> getReport() {
        // Checked before anything is sent, passing a null command. It yields BusyException rather
        // than the LowPriorityException from sendLowPriority.
        if (isLowPriorityBlocked(
                null)) {
            s.a.a.i("BLE avoid get report");
            return t.m(new BleError.BusyException());
        }

        s.a.a.a("BLE get report");


        return wrapSingle(sendLowPriority(ScooterConstants.REPORT_COMMAND).p(this::buildReportRequest).p(this::parseReport));
    }


    @Override
    public b authenticate(ScooterRsdk key) {

        // The packets are built only when this runs, so a bad key surfaces here and not in
        // authenticate itself.
        return wrapCompletable(t.s(() -> buildAuthPackets(key)).l(x -> {
            Log.d("Bluetooth", "Auth Package 1 built");
            Log.d("Bluetooth", "Auth Package 2 built");
        }).q(this::sendAuthPackets));
    }

    /**
     * Send any command to the scooter
     *
     * @param command
     * @return the result of the command
     */
    @Override
    public t<String> sendCommand(Command command) {
        s.a.a.a("BLE send Command");
        // getBytes() uses the platform default charset. The reply read back must pass the
        // command's validator.
        return wrapSingle(sendLowPriority(command.getRawCommand().getBytes()).t().e(sendReadCommand(command.getRawCommand().getBytes()))
                .p(gattResult -> checkCommandReply(command, gattResult))).v(result -> {
            if (command.getMap() != null) {
                // The mapped value is cast to String, so a map returning another type throws
                // ClassCastException.
                result = (String) command.getMap().c(result);
            }
            return result;
        });

    }


    @Override
    public b setTcopMode() {
        byte[] command = ScooterConstants.SET_TCOP_MODE_COMMAND;
        return wrapCompletable(sendHighPriority(command, true).t().e(sendReadCommand(command)).q(this::expectTcopAck));
    }


    /**
     * Checks for exceptions in GattResult
     *
     * @param gattResult
     * @param canRetry
     * @return the GattResult if no error is present
     */
    private t<GattResult> checkStatus(GattResult gattResult, boolean canRetry) {
        // Except for 136 with canRetry, any non-success code becomes BleError.fromCode. Only
        // checkStatusNoRetry passes false.
        if (gattResult.getCode() != BluetoothGatt.GATT_SUCCESS) {
            // status 136 is passed on when retrying is allowed
            if (canRetry && gattResult.getCode() == 136) {
                return t.u(gattResult);
            }

            return t.m(
                    BleError.fromCode(gattResult.getCode()));
        } else {
            BluetoothGattCharacteristic characteristic = gattResult.getCharacteristic();
            // Success with an empty string value is treated as busy, and the retry handlers act on
            // that. A result without a characteristic passes.
            if (characteristic != null && characteristic.getStringValue(0).isEmpty()) {
                Log.w("Bluetooth", "SilenceBluetoothException.DeviceBusyException");
                return t.m(new BleError.BusyException());
            }

            return t.u(gattResult);
        }
    }

    /**
     * Completes if the characteristic value equals the expected reply
     *
     * @param gattResult
     * @param expected
     * @return a completable that fails on any other reply
     */
    private b expectReply(GattResult gattResult, String expected) {
        // The comparison is exact: "$FIND,OK" without CR LF does not match. A missing
        // characteristic is also rejected.
        if (gattResult.getCharacteristic() != null) {
            String dataStr = gattResult.getCharacteristic().getStringValue(0);

            if (dataStr.equals(expected)) {
                return b.h();
            }
        }
        return b.v(new BleError.BleNonRetryableException());
    }

    /**
     * -1 marks an unparsable field, null included, so a report cannot tell a real -1 from bad
     * input.
     */
    private Long parseLongOrDefault(String num) {
        try {
            return Long.parseLong(num);
        } catch (Exception e) {
            s.a.a.e(e, "Error parsing Long " + num);

            return Long.valueOf(-1);
        }
    }

    private Integer parseIntOrDefault(String num) {
        try {
            return Integer.parseInt(num);
        } catch (Exception e) {
            s.a.a.e(e, "Error parsing Integer " + num);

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
    private t<String> checkValidated(GattResult gattResult, l_2<String, Boolean> validate) {
        if (gattResult.getCharacteristic() != null) {
            String dataStr = gattResult.getCharacteristic().getStringValue(0);

            // valid is unboxed, so a validator returning null throws NullPointerException.
            Boolean valid = validate.c(dataStr);
            if (valid) {
                return t.u(gattResult.getCharacteristic().getStringValue(0));
            }
        }
        return t.m(new BleError.BleNonRetryableException());
    }

    private x checkLowPriorityStatus(GattResult result) throws Exception {
        return checkStatus(result, true);
    }

    private x retryLowPriority(byte[] command, Throwable result) throws Exception {
        // A busy report poll is not retried here. The check compares by reference, so only the
        // REPORT_COMMAND array instance itself is excluded.
        if (result instanceof BleError.BusyException && command != ScooterConstants.REPORT_COMMAND) {
            // On busy, only the read is repeated after 1000 ms; the write is not sent again.
            return b.O(1000, TimeUnit.MILLISECONDS).e(sendReadCommand(command));
        }

        return t.m(result);
    }

    private x checkHighPriorityStatus(GattResult result) throws Exception {
        return checkStatus(result, true);
    }

    private x retryHighPriority(byte[] command, Throwable result) throws Exception {
        if (result instanceof BleError.BusyException) {
            return b.O(1000, TimeUnit.MILLISECONDS).e(sendReadCommand(command));
        }

        return t.m(result);
    }

    private x buildReportRequest(GattResult result) throws Exception {
        return sendReadCommand(ScooterConstants.REPORT_COMMAND);
    }

    private x parseReport(GattResult gattResult) throws Exception {
        // CR and LF are stripped before splitting so that the last field parses as a number.
        String report = gattResult.getCharacteristic().getStringValue(0).replace("\n", "").replace("\r", "");
        List<String> results = Arrays.asList(report.split(","));
        // Needs the "$STMS" tag plus 18 values. Fields 16 and 17 parse as Long and the rest as
        // Integer; any extra fields are ignored.
        if (!results.isEmpty() && results.get(0).equals("$STMS") && results.size() >= 19) {
            return t.u(new BtScooterReport(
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
            return t.m(new BleError.BleNonRetryableException());
        }
    }

    private x buildFirmwareRequest(GattResult result) throws Exception {
        return sendReadCommand(ScooterConstants.FIRMWARE_COMMAND);
    }

    private x checkStatusWithRetry(GattResult result) throws Exception {
        return checkStatus(result, true);
    }

    private x retryPowerOn(byte[] command, Throwable result) throws Exception {
        if (result instanceof BleError.BusyException) {
            return b.O(1000, TimeUnit.MILLISECONDS).e(sendReadCommand(command));
        }

        return t.m(result);
    }

    private f_2 expectFindReply(GattResult gattResult) throws Exception {
        return expectReply(gattResult, "$FIND,OK\r\n");
    }


    private f_2 expectFindAck(GattResult gattResult) throws Exception {
        return expectReply(gattResult, "$FIND,OK\r\n");
    }


    private f_2 expectPbatReply(GattResult gattResult) throws Exception {
        return expectReply(gattResult, "$PBAT,OK\r\n");
    }

    private f_2 expectPbatAck(GattResult gattResult) throws Exception {
        return expectReply(gattResult, "$PBAT,OK\r\n");
    }

    private f_2 expectTcopAck(GattResult gattResult) throws Exception {
        return expectReply(gattResult, "$TCOP,OK\r\n");
    }

    private f_2 expectTcopResult(GattResult gattResult) throws Exception {
        return expectReply(gattResult, "$TCOP,OK\r\n");
    }


    private f_2 expectTcopStatus(GattResult gattResult) throws Exception {
        return expectReply(gattResult, "$TCOP,OK\r\n");
    }


    private f_2 expectPowerOnReply(GattResult gattResult) throws Exception {
        return expectReply(gattResult, "$PWON,OK\r\n");
    }

    protected t<GattResult> sendReadCommand(byte[] command) {
        // The status is checked without letting 136 through, so 136 on a read always becomes an
        // error.
        return b
                .O(1000, TimeUnit.MILLISECONDS)
                .e(this.readCharacteristic(ScooterConstants.COMMAND_SERVICE_UUID, ScooterConstants.COMMAND_CHARACTERISTIC_UUID, command, false))
                .p(this::checkStatusNoRetry).y(in -> retryRead(command, in));
    }


    /**
     * Retries for as long as reads keep reporting busy. Any other error is passed on.
     */
    private x retryRead(byte[] command, Throwable result) throws Exception {
        if (result instanceof BleError.BusyException) {
            return b
                    .O(1000, TimeUnit.MILLISECONDS)
                    .e(sendReadCommand(command));
        }

        return t.m(result);
    }

    private x checkStatusNoRetry(GattResult result) throws Exception {
        return checkStatus(result, false);
    }


    /**
     * Writes to the auth characteristic unencrypted; code 136 is let through.
     */
    protected t<GattResult> sendAuthPart(byte[] package_data) {
        return b
                .O(1000, TimeUnit.MILLISECONDS)
                .e(writeCharacteristic(ScooterConstants.AUTH_SERVICE_UUID, ScooterConstants.AUTH_CHARACTERISTIC_UUID, package_data, false))
                .p((gattResult) -> checkStatusWithRetry(gattResult))
                .y(t -> this.retryPowerOn(package_data, t));
    }

    protected t<GattResult> sendLowPriority(byte[] command) {
        // low priority writes are refused while the client blocks them
        if (isLowPriorityBlocked(command)) {
            // Same wording as the log in sendHighPriority, but this branch sends nothing.
            s.a.a.i("BLE write command low priority");
            return t.m(new PriorityBlocker.LowPriorityException());
        } else {
            return b
                    .O(1000, TimeUnit.MILLISECONDS)
                    .e(writeCharacteristic(ScooterConstants.COMMAND_SERVICE_UUID, ScooterConstants.COMMAND_CHARACTERISTIC_UUID, command, false))
                    .p((gattResult) -> checkLowPriorityStatus(gattResult))
                    .y(t -> this.retryLowPriority(command, t));
        }
    }

    protected t<GattResult> sendHighPriority(byte[] command, boolean encrypted) {
        s.a.a.a("BLE write command high priority " + encrypted);
        return b
                .O(1000, TimeUnit.MILLISECONDS)
                .e(writeCharacteristic(ScooterConstants.COMMAND_SERVICE_UUID, ScooterConstants.COMMAND_CHARACTERISTIC_UUID, command, encrypted))
                .p((gattResult) -> checkHighPriorityStatus(gattResult))
                .y(t -> this.retryHighPriority(command, t));
    }

    private f_2 sendAuthPackets(Pair<byte[], byte[]> x) throws Exception {
        // x.first carries package index 0x00 and x.second carries 0x01.
        return sendAuthPart(x.first).t().c(sendAuthPart(x.second).t());
    }

    /**
     * Builds two 20-byte packets: two bytes from byteAt, then 0x01, then the index, then 16 key
     * bytes. The key must decode to at least 32 bytes. A 20-byte key makes half2 4 bytes long, and
     * arraycopy throws. Bytes past 32 are dropped.
     */
    private Pair<byte[], byte[]> buildAuthPackets(ScooterRsdk key) throws Exception {
        byte[] authPackage1 = newZeroBuffer(20);

        byte[] authPackage2 = newZeroBuffer(20);

        // byteAt indices 2 and then 1 fill bytes 0 and 1, the same in both packets.
        authPackage1[0] = CryptoUtil.byteAt(42422, 2);
        authPackage1[1] = CryptoUtil.byteAt(42422, 1);
        authPackage2[0] = CryptoUtil.byteAt(42422, 2);
        authPackage2[1] = CryptoUtil.byteAt(42422, 1);

        authPackage1[2] = 0x01;
        authPackage2[2] = 0x01;
        // byte 3 is the package index, 0x00 and 0x01
        authPackage1[3] = 0x00;
        authPackage2[3] = 0x01;

        byte[] aesKey = CryptoUtil.toByteArray(key.getKey());
        byte[] aesKeyHalf1 = Arrays.copyOfRange(aesKey, 0, 16);
        byte[] aesKeyHalf2 = Arrays.copyOfRange(aesKey, 16, aesKey.length);

        // each key half follows the 4-byte header
        System.arraycopy(aesKeyHalf1, 0, authPackage1, 4, 16);
        System.arraycopy(aesKeyHalf2, 0, authPackage2, 4, 16);

        return new Pair<>(authPackage1, authPackage2);
    }

    private byte[] newZeroBuffer(int size) {
        byte[] buffer = new byte[size];

        for (int i = 0; i < size; i++) {
            buffer[i] = 0x00;
        }

        return buffer;
    }


    private x checkCommandReply(Command command, GattResult gattResult) throws Exception {
        return this.checkValidated(gattResult, command.getValidator());
    }


}
