/*
 * Generates the scooter test report as a PDF from a scooter, a user and two command results, then
 * reads the file back with iText and checks its text. One command succeeded with a reply and
 * timings, and the other failed with a TimeoutException. The checks cover the scooter's IMEI and
 * frame number, each numbered command with its raw command, and the elapsed time and reply for the
 * success. For the failure they check the error line.
 */
package app.report;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.common.date.DateUtils;

import co.dorsara.silence.domain.model.Color;
import co.dorsara.silence.domain.model.Command;
import co.dorsara.silence.domain.model.Model;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.ScooterTestReport;
import co.dorsara.silence.domain.model.TestCommandResult;
import co.dorsara.silence.domain.model.User;
import co.dorsara.silence.infrastructure.manager.implementation.FileManager;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.threeten.bp.OffsetDateTime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScooterReportGeneratorTest {

    @Test
    public void reportHoldsTheScooterAndEachCommandResult() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only the frame number FR-4471 and the IMEI 860000001234567 among these arguments are
        // checked in the report.
        Scooter scooter = new Scooter("1", Model.S01, "A", "05-03-2020", "FR-4471", "860000001234567", null,
                "My scooter", Color.GREEN, null, 80, 20, 21, 22, 120, null, null, null, 0, 2, null, false, false,
                false, false, null, false);
        TestCommandResult turnOn = new TestCommandResult(
                new Command(1L, "Turn On", "Encender Scooter", "$PWON,1", null, null, false));
        turnOn.setContent("$PWON,OK");
        // The 4500 ms between the run time (1000) and the response time (5500) is printed as 4
        // seconds.
        turnOn.setRunTime(1000L);
        turnOn.setResponseTime(5500L);
        TestCommandResult openTrunk = new TestCommandResult(new Command(3L, "Open Trunk", null, "$TCOP", null, null, false));
        // No content is set; the report prints the exception's toString after its error label.
        openTrunk.setError(new TimeoutException("no reply"));
        User user = new User("7", "Ana", "Ruiz", null, null, null, "ana@example.com", true, null, true);
        ScooterTestReport report = new ScooterTestReport(user, scooter, Arrays.asList(turnOn, openTrunk),
                OffsetDateTime.now());

        // The base name scooter_report gets a .pdf extension in the returned file.
        File file = new ScooterReportGenerator(new FileManager(context), context, new DateUtils())
                .generateReport(report, "scooter_report").blockingGet();

        assertTrue(file.getName().equals("scooter_report.pdf") && file.exists());
        PdfReader reader = new PdfReader(file.getPath());
        StringBuilder text = new StringBuilder();
        // iText numbers pages from 1, so the loop runs up to and including the page count.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        String pdf = text.toString();
        // The whole extracted text is the failure message, so a failed check shows what the PDF
        // actually holds.
        assertTrue(pdf, pdf.contains("* IMEI: 860000001234567"));
        assertTrue(pdf, pdf.contains("* Frame Number: FR-4471"));
        assertTrue(pdf, pdf.contains("1. Turn On [$PWON,1]:"));
        assertTrue(pdf, pdf.contains("Tiempo de ejecuci\u00f3n: 4 segundos."));
        assertTrue(pdf, pdf.contains("Respuesta: $PWON,OK"));
        assertTrue(pdf, pdf.contains("2. Open Trunk [$TCOP]:"));
        assertTrue(pdf, pdf.contains("Error durante la ejecuci\u00f3n: java.util.concurrent.TimeoutException: no reply"));
    }
}
