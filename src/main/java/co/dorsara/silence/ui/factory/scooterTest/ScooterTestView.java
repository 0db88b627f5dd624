/*
 * Callbacks for the scooter-test screen. They cover loading state, the scooter shown with a user
 * name and its technical details, camera permission outcome, SMS and BLE availability, and the
 * current command mode. They also cover the command list with its empty and no-commands states,
 * command execution, test results, and connectivity or generic errors.
 */
package co.dorsara.silence.ui.factory.scooterTest;

import co.dorsara.silence.domain.model.Command;
import co.dorsara.silence.domain.model.CommandMode;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.TestCommandResult;

import java.util.List;

public interface ScooterTestView {
    void showLoading2();

    void hideLoading2();

    void showScooterWithName(Scooter scooter, String userName);

    void showPermissionError();

    void onCameraPermissionGranted();

    void showTechnicalDetails(Scooter scooter);

    void showSmsDisabled();

    void showSmsSent();

    void showCommandMode(CommandMode commandMode);

    void showBleDisabled();

    void showCommands(List<Command> commands);

    void showCommandsEmpty();

    void showNoCommands();

    void showNoInternetError2();

    void showCommandExecuted();

    void showGenericError();

    void showTestResult(TestCommandResult result);
}
