/*
 * Drives a factory test screen for one scooter. It loads the stored commands and sends a chosen
 * one through scooterRepository.testCommand, collecting each result. After a scanned code is
 * submitted, it unlocks the scooter and builds a report file from those results. Every
 * asynchronous job is an RxJava chain that moves to the Android main thread before touching the
 * view and is added to a CompositeDisposable, so dispose() cancels it. initialize must run first,
 * and in BLE mode an inactive scooter goes through permissions, a Bluetooth connect and a
 * repeating pairing attempt before the command is sent.
 */
package co.dorsara.silence.ui.factory.scooterTest;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.remote.api.CommandRepository;
import app.remote.api.ScooterApi;
import app.remote.api.UserApi;
import bluetooth.connection.BluetoothConstants;
import bluetooth.connection.BluetoothManager;
import app.actions.FtpUploadManager;
import app.actions.InternetManager;
import app.report.ScooterReportGenerator;
import app.permission.PermissionException;
import app.permission.PermissionRequester;

import co.dorsara.silence.domain.model.Command;
import co.dorsara.silence.domain.model.CommandMode;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.ScooterTestReport;
import co.dorsara.silence.domain.model.TestCommandResult;
import co.dorsara.silence.domain.model.User;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.OffsetDateTime;

import scheduler.android.AndroidSchedulers;

import timber.log.Timber;

public final class ScooterTestPresenter {
    private final ScooterTestView view;
    private final InternetManager internetManager;
    private final PermissionRequester permissionsManager;
    private final ScooterReportGenerator pdfDocumentManager;
    private final ScooterApi scooterRepository;
    private final Context context;
    private final CommandRepository commandsRepository;
    private final BluetoothManager bluetoothManager;
    private final UserApi userRepository;
    /**
     * Every subscription the presenter starts is added here, so dispose() cancels them all
     * together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set only by initialize; the BLE, report, scan and pairing chains call methods on it, so
     * running them before initialize throws a NullPointerException.
     */
    private Scooter scooter;
    /**
     * Starts at GPRS and changes only through setCommandMode; sendCommand reads it at call time to
     * pick a path, and the send itself passes it on to testCommand.
     */
    private CommandMode commandMode = CommandMode.GPRS;
    /**
     * The latest pending send, or in BLE mode the activity check that comes before it; sendCommand
     * disposes it so a new command cancels one still in flight.
     */
    private Disposable commandDisposable;
    /**
     * The repeating pairing timer; it is disposed when a new countdown starts and when a pairing
     * attempt succeeds, which stops further retries.
     */
    private Disposable timerDisposable;
    /**
     * The current removal-and-pairing attempt; each timer tick disposes the previous one before
     * starting another, so at most one is subscribed.
     */
    private Disposable bluetoothDisposable;
    /**
     * Holds only the command sends, which are added here as well as to disposables; dispose()
     * clears both.
     */
    private final CompositeDisposable testDisposables = new CompositeDisposable();

    /**
     * Mirror of the stored command list shown by the view; updateCommandList refills it in place,
     * and sendRawCommand reads its last element to derive a new id.
     */
    private ArrayList<Command> commands = new ArrayList<>();
    /**
     * Results from every command sent during the session, in arrival order, handed to the report
     * in sendTestReport; nothing in this class clears it.
     */
    private ArrayList<TestCommandResult> testResults = new ArrayList<>();

    public ScooterTestPresenter(
            ScooterTestView view,
            InternetManager internetManager,
            PermissionRequester permissionsManager,
            ScooterReportGenerator pdfDocumentManager,
            ScooterApi scooterRepository,
            Context context,
            FtpUploadManager silenceFTPManager,
            CommandRepository commandsRepository,
            BluetoothManager bluetoothManager,
            UserApi userRepository
    ) {
        this.view = view;
        this.internetManager = internetManager;
        this.permissionsManager = permissionsManager;
        this.pdfDocumentManager = pdfDocumentManager;
        this.scooterRepository = scooterRepository;
        this.context = context;
        this.commandsRepository = commandsRepository;
        this.bluetoothManager = bluetoothManager;
        this.userRepository = userRepository;
    }

    /**
     * Reads the stored commands once and shows them; a failure is only logged, so the current list
     * stays as it was.
     */
    private void loadCommands() {
        Disposable disposable = commandsRepository.getCommands()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<Command>>() {
                    @Override
                    public final void accept(ArrayList<Command> it) {
                        ScooterTestPresenter.this.updateCommandList(it);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        Timber.e(error);
                    }
                });
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Sends the command with the current mode and appends each returned result to testResults
     * before showing it. showCommandExecuted is called when the request starts and showSmsDisabled
     * when it ends, whether by success, error or disposal, so a cancelled send still reaches that
     * call.
     */
    private void sendCommandOverGprs(final Command command) {
        Disposable disposable = scooterRepository
                .testCommand(scooter, command, commandMode)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable subscription) {
                        ScooterTestPresenter.this.view.showCommandExecuted();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        ScooterTestPresenter.this.view.showSmsDisabled();
                    }
                })
                .subscribe(new Consumer<TestCommandResult>() {
                    @Override
                    public final void accept(TestCommandResult it) {
                        ScooterTestPresenter.this.testResults.add(it);
                        ScooterTestView testView = ScooterTestPresenter.this.view;
                        testView.showTestResult(it);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        Timber.e(error);
                    }
                });

        // Kept in commandDisposable as well, so the next sendCommand can cancel this send on its
        // own.
        DisposableKt.addTo(disposable, disposables);
        DisposableKt.addTo(disposable, testDisposables);
        commandDisposable = disposable;
    }

    /**
     * Retries pairing on a fixed schedule: interval(0, 10 s) emits at once and then every ten
     * seconds, so connectBluetooth runs at 0 s, 10 s, 20 s and so on until an attempt succeeds and
     * disposes this timer. Loading stays visible for the whole countdown, because hideLoading2
     * sits in doFinally, which fires on that disposal.
     */
    private void startCountdown(final Command command) {
        // Cancels an earlier countdown so two timers never drive pairing at once.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        Disposable disposable = Observable.interval(0L, 10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable subscription) {
                        ScooterTestPresenter.this.view.showLoading2();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        ScooterTestPresenter.this.view.hideLoading2();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public final void accept(Long it) {
                        ScooterTestPresenter.this.connectBluetooth(command);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        Timber.w(error);
                        ScooterTestPresenter.this.view.showBleDisabled();
                    }
                });
        DisposableKt.addTo(disposable, disposables);
        timerDisposable = disposable;
    }

    /**
     * Removes the device by the scooter's Bluetooth name, then records the bonded match; only
     * after both complete does it stop the countdown and send. On failure it shows showBleDisabled
     * while the timer keeps running, so the next tick tries again.
     */
    private void connectBluetooth(final Command command) {
        // Drops an attempt still running from an earlier tick.
        Disposable prevDisposable = bluetoothDisposable;
        if (prevDisposable != null) {
            prevDisposable.dispose();
        }

        Disposable disposable = bluetoothManager
                .removeDevice(null, scooter.getBluetoothDeviceName())
                .andThen(storePairedScooter())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public final void run() {
                        // Stopping the timer before sending keeps later ticks from restarting
                        // pairing after the command has gone out; the disposal also runs the
                        // timer's doFinally, which hides loading.
                        if (timerDisposable != null) {
                            timerDisposable.dispose();
                        }

                        ScooterTestPresenter.this.sendCommandOverGprs(command);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        Timber.w(error);
                        ScooterTestPresenter.this.view.showBleDisabled();
                    }
                });
        DisposableKt.addTo(disposable, disposables);
        bluetoothDisposable = disposable;
    }

    /**
     * Stores the bonded scooter as the paired one, as the connect flow does, so that its BLE
     * commands find the device's address.
     */
    private Completable storePairedScooter() {
        return bluetoothManager.getBondedDevices2().flatMapCompletable(devices -> {
            // The first bonded device whose name equals the scooter's Bluetooth name is reported
            // with its address; a device with a null name never matches.
            for (BluetoothDevice device : devices) {
                if (scooter.getBluetoothDeviceName().equals(device.getName())) {
                    return scooterRepository.reportLocation(scooter.getId(), scooter.getImei(),
                            device.getAddress(), device.getName());
                }
            }
            // With no bonded device of that name it completes without reporting, so the command is
            // still sent afterwards.
            return Completable.complete();
        });
    }

    /**
     * Asks for the Bluetooth permissions, then connects, with loading shown only while connect
     * runs; completion starts the pairing countdown. A PermissionException leads to showSmsSent,
     * and any other error is logged and shown as a generic error.
     */
    private final void requestBluetoothPermissions(final Command command) {
        String[] permissions = BluetoothConstants.REQUIRED_PERMISSIONS;
        Disposable disposable = permissionsManager
                .requestPermissions(permissions)
                .andThen(bluetoothManager.connect()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public final void accept(Disposable subscription) {
                                ScooterTestPresenter.this.view.showLoading2();
                            }
                        })
                        .doAfterTerminate(new Action() {
                            @Override
                            public final void run() {
                                ScooterTestPresenter.this.view.hideLoading2();
                            }
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public final void run() {
                        ScooterTestPresenter.this.startCountdown(command);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        if (error instanceof PermissionException) {
                            ScooterTestPresenter.this.view.showSmsSent();
                        } else {
                            Timber.w(error);
                            ScooterTestPresenter.this.view.showGenericError();
                        }
                    }
                });
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * A null answer from internetManager counts as offline; when offline this method shows the
     * no-internet message itself, so callers only handle the connected case.
     */
    private final boolean checkInternetConnection() {
        Boolean connected = internetManager.isConnected();
        boolean isConnected = connected != null ? connected.booleanValue() : false;

        if (!isConnected) {
            view.showNoInternetError2();
        }

        return isConnected;
    }

    /**
     * Unlocks the scooter, and only after that completes loads the user, builds a
     * ScooterTestReport from the user, scooter, collected testResults and the current time, then
     * generates the file keyed by frame number. The file's path goes to showScooterWithName. A
     * failure at any step reaches one handler: offline shows the no-internet message, otherwise it
     * is logged and shown as a generic error.
     */
    private final void sendTestReport() {
        Disposable disposable = scooterRepository
                .unlockScooter(scooter.getId())
                .andThen(userRepository
                        .loadUser()
                        .flatMap(new Function<User, SingleSource<? extends String>>() {
                            @Override
                            public final SingleSource<? extends String> apply(User it) {
                                ScooterReportGenerator reportGenerator = ScooterTestPresenter.this.pdfDocumentManager;
                                Scooter testedScooter = ScooterTestPresenter.this.scooter;
                                ScooterTestReport reportData = new ScooterTestReport(it, testedScooter, ScooterTestPresenter.this.testResults, OffsetDateTime.now());
                                return reportGenerator.generateReport(reportData, scooter.getFrameNo()).flatMap(new Function<File, SingleSource<? extends String>>() {
                                    @Override
                                    public final SingleSource<? extends String> apply(File file) {
                                        return Single.just(file.getPath());
                                    }
                                });
                            }
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable subscription) {
                        ScooterTestPresenter.this.view.showLoading2();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        ScooterTestPresenter.this.view.hideLoading2();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public final void accept(String reportPath) {
                        ScooterTestView testView = ScooterTestPresenter.this.view;
                        Scooter testedScooter = scooter;
                        testView.showScooterWithName(testedScooter, reportPath);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        if (ScooterTestPresenter.this.checkInternetConnection()) {
                            Timber.e(error);
                            ScooterTestPresenter.this.view.showGenericError();
                        }
                    }
                });
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Clears and refills the shared list instead of replacing it, so the view receives the same
     * list instance each time.
     */
    private final void updateCommandList(List<Command> data) {
        commands.clear();
        commands.addAll(data);
        view.showCommands(commands);
    }

    /**
     * Puts the text on the primary clip under a fixed label; when the clipboard service is
     * missing, the copy is skipped but showCommandsEmpty still runs.
     */
    public void copyToClipboard(String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Last Command Result", content);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        view.showCommandsEmpty();
    }

    /**
     * Returns early when offline, before any permission prompt; a denied or failed request shows
     * showPermissionError.
     */
    public void requestCameraPermission() {
        if (!checkInternetConnection()) {
            return;
        }

        Disposable disposable = permissionsManager.requestPermission("android.permission.CAMERA")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public final void run() {
                        ScooterTestPresenter.this.view.onCameraPermissionGranted();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        ScooterTestPresenter.this.view.showPermissionError();
                    }
                });
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Cancels everything started so far; a CompositeDisposable that is already disposed disposes
     * any later addition at once, so chains started after this are cancelled as soon as they are
     * added.
     */
    public void dispose() {
        disposables.dispose();
        testDisposables.dispose();
    }

    /**
     * Stores the scooter, shows the current mode, calls showNoCommands when the scooter has a
     * phone number, and starts loading the command list.
     */
    public void initialize(Scooter scooter) {
        this.scooter = scooter;
        view.showCommandMode(commandMode);

        if (scooter.getPhoneNumber() != null) {
            view.showNoCommands();
        }

        loadCommands();
    }

    /**
     * Synchronized, so concurrent calls read the list and pick an id one at a time; the save and
     * reload still run asynchronously afterwards.
     */
    public synchronized void sendRawCommand(String name, String rawCommand) {
        // A new command gets an id 50 above the last known command
        Command lastCommand = commands.isEmpty() ? null : commands.get(commands.size() - 1);
        // Example: if the last command has id 120, the new one gets 170; with an empty list it
        // gets 50. The last element is used, not the largest id.
        long commandId = lastCommand != null ? lastCommand.getId() + 50 : 50;
        // Saves first, then re-reads the whole list so the view shows what storage holds; a
        // failure is only logged.
        Disposable disposable = commandsRepository.saveCommand(new Command(commandId, name, null, rawCommand, null, null, true))
                .andThen(commandsRepository.getCommands())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<Command>>() {
                    @Override
                    public final void accept(ArrayList<Command> it) {
                        ScooterTestPresenter.this.updateCommandList(it);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        Timber.e(error);
                    }
                });

        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Reruns the whole chain, so the unlock request is sent again before the report is rebuilt.
     */
    public void retrySendTestReport() {
        sendTestReport();
    }

    /**
     * Cancels a pending send first. In BLE mode it asks the server whether the scooter is active:
     * active sends at once, inactive goes through permissions, connect and pairing before sending.
     * Any other mode sends immediately.
     */
    public void sendCommand(final Command command) {
        Disposable prevDisposable = commandDisposable;
        if (prevDisposable != null) {
            prevDisposable.dispose();
        }

        if(commandMode == CommandMode.BLE) {

            Disposable disposable = scooterRepository
                    .isActive(scooter.getId())
                    .onErrorReturn(new Function<Throwable, Boolean>() {
                        @Override
                        public final Boolean apply(Throwable it) {
                            return false;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public final void accept(Disposable subscription) {
                            ScooterTestPresenter.this.view.showLoading2();
                        }
                    })
                    .doAfterTerminate(new Action() {
                        @Override
                        public final void run() {
                            ScooterTestPresenter.this.view.hideLoading2();
                        }
                    })
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public final void accept(Boolean isConnected) {
                            if (isConnected.booleanValue()) {
                                ScooterTestPresenter.this.sendCommandOverGprs(command);
                            } else {
                                ScooterTestPresenter.this.requestBluetoothPermissions(command);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable error) {
                            Timber.e(error);
                        }
                    });
            DisposableKt.addTo(disposable, disposables);
            commandDisposable = disposable;
        } else {
            sendCommandOverGprs(command);
        }
    }

    public void setCommandMode(CommandMode commandMode) {
        this.commandMode = commandMode;
    }

    /**
     * Deletes, then reloads and shows the stored list; a failure is logged and the shown list
     * stays unchanged.
     */
    public void removeCommand(final Command command) {
        Disposable disposable = commandsRepository.deleteCommand(command)
                .andThen(commandsRepository.getCommands())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable subscription) {
                        ScooterTestPresenter.this.view.showLoading2();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        ScooterTestPresenter.this.view.hideLoading2();
                    }
                })
                .subscribe(new Consumer<ArrayList<Command>>() {
                    @Override
                    public final void accept(ArrayList<Command> it) {
                        ScooterTestPresenter.this.updateCommandList(it);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        Timber.e(error);
                    }
                });
        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Saves the scanned content as the scooter's settings, and only on success goes on to unlock
     * and build the report. A failure is logged only when online; offline, the no-internet message
     * appears instead.
     */
    @SuppressLint("CheckResult")
    public void submitScanResult(String content) {
        Timber.d("Scan Result: %s", content);
        Disposable disposable = scooterRepository
                .updateSettings(scooter.getId(), content)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable subscription) {
                        ScooterTestPresenter.this.view.showLoading2();
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public final void run() {
                        ScooterTestPresenter.this.view.hideLoading2();
                    }
                })
                .subscribe(new Action() {
                    @Override
                    public final void run() {
                        ScooterTestPresenter.this.sendTestReport();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        if (ScooterTestPresenter.this.checkInternetConnection()) {
                            Timber.e(error);
                        }
                    }
                });

        DisposableKt.addTo(disposable, disposables);
    }

    /**
     * Passes the stored scooter to the technical details view; before initialize that scooter is
     * null.
     */
    public void openScooterDetails() {
        ScooterTestView testView = view;
        Scooter currentScooter = scooter;
        testView.showTechnicalDetails(currentScooter);
    }

    public void onStop() {
    }
}
