/*
 * Renders a scooter test report as a PDF file and returns it as a lazy Single that runs on the
 * RxJava io scheduler. The document is opened first and then filled top to bottom using the
 * ReportWriterKt helpers: a logo, an operator line, the scooter's details, a QR image, and then
 * one block for each command result. Images go through fileManager, which saves the bitmaps as
 * JPEG files whose paths iText then loads. The PDF file itself is also created through
 * fileManager, and it is deleted if anything fails before the document closes.
 */
package app.report;

import android.content.Context;
import android.graphics.Bitmap;

import co.dorsara.silence.domain.model.Command;
import co.dorsara.silence.domain.model.Model;
import co.dorsara.silence.domain.model.Scooter;
import co.dorsara.silence.domain.model.ScooterTestReport;
import co.dorsara.silence.domain.model.TestCommandResult;

import eco.silence.my.R;

import app.auth.ImageFileManager;
import app.common.UnitsFormatter;
import app.common.ViewUtils;
import app.common.date.DateUtils;
import app.ui.util.ContextExtensionsKt;
import app.util.ScooterDateFormatter;

import com.google.zxing.WriterException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfWriter;

import io.reactivex.Single;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.Callable;

public final class ScooterReportGenerator {
    private Context context;
    private ImageFileManager fileManager;
    private DateUtils dateUtils;

    public ScooterReportGenerator(ImageFileManager fileManager, Context context, DateUtils dateUtils) {
        this.fileManager = fileManager;
        this.context = context;
        this.dateUtils = dateUtils;
    }

    /**
     * Nothing runs until the Single is subscribed. Any exception from the callable reaches
     * subscribers as onError instead of being thrown here.
     */
    public final Single<File> generateReport(ScooterTestReport scooterTestReport, String fileName) {
        Single<File> single = Single.fromCallable(new Callable<File>() {
            @Override
            public final File call() throws WriterException, DocumentException, IOException, ParseException {
                // For example, a fileName of "report" produces "report.pdf".
                String pdfFileName = fileName + ".pdf";
                Document document = new Document();
                File file = fileManager.createImageFile(pdfFileName);
                FileOutputStream outputStream = new FileOutputStream(file);
                // completed is set only after document.close() returns. The finally block
                // therefore closes the stream and deletes the partial file only when a step has
                // thrown.
                boolean completed = false;
                try {
                // Attach the PDF writer to the output file, then open the document
                PdfWriter.getInstance(document, outputStream);
                document.open();
                int commandIndex = 0;
                new BaseColor(0, 153, 204, 255);
                ViewUtils viewUtils = ViewUtils.INSTANCE;
                // The logo drawable is turned into a bitmap, scaled to 100 and saved as a JPEG so
                // addImage can load it by path. If either the bitmap or the saved path is null,
                // the logo is skipped.
                Bitmap logo = viewUtils.drawableToBitmap(
                        ContextExtensionsKt.getDrawableCompat(context, R.drawable.ic_silence_logo_colored));
                if (logo != null) {
                    Bitmap scaledLogo = viewUtils.scaleBitmap(logo, 100.0F);
                    String path = fileManager.saveBitmap(scaledLogo, "brand_logo.jpg").getPath();
                    if (path != null) {
                        ReportWriterKt.addImage(document, path);
                    }
                }
                ReportWriterKt.addNewLine(document);
                // The line reads first name, last name, " - ", and then the test start time
                // formatted by dateUtils.
                ReportWriterKt.addText(document, "Operario: " + scooterTestReport.getUser().getName() + " "
                        + scooterTestReport.getUser().getLastName() + " - "
                        + dateUtils.formatDateTime(scooterTestReport.getStartTime()));
                ReportWriterKt.addSeparator(document);
                ReportWriterKt.addNewLine(document);
                ReportWriterKt.addNewLine(document);
                Scooter scooter = scooterTestReport.getScooter();
                ReportWriterKt.addText(document, "Detalles Scooter: ");
                StringBuilder modelLine = new StringBuilder().append("* Model: ");
                Model model = scooter.getModel();
                // When the model is null, StringBuilder.append receives a null String, so the line
                // reads "* Model: null". The Last Update line behaves the same way when no report
                // time exists.
                ReportWriterKt.addText(document,
                        modelLine.append(model != null ? context.getString(model.getResValue()) : null).toString());
                ReportWriterKt.addText(document, "* Revision: " + scooter.getRevision());
                ScooterDateFormatter dateFormatter = ScooterDateFormatter.INSTANCE;
                ReportWriterKt.addText(document,
                        "* Manufacture Date: " + dateFormatter.formatDateString(scooter.getManufactureDate(), dateUtils));
                StringBuilder lastUpdateLine = new StringBuilder().append("* Last Update: ");
                Date lastReportTime = scooter.getLastReportTime();
                ReportWriterKt.addText(document, lastUpdateLine
                        .append(lastReportTime != null ? dateFormatter.formatDate(lastReportTime, dateUtils) : null)
                        .toString());
                ReportWriterKt.addText(document, "* IMEI: " + scooter.getImei());
                ReportWriterKt.addText(document, "* Frame Number: " + scooter.getFrameNo());
                ReportWriterKt.addText(document, "* Battery: "
                        + context.getString(R.string.percent_value, Integer.valueOf(scooter.getBatterySoc())));
                // A null odometer is reported as 0 instead of failing on unboxing.
                float odometerKm;
                if (scooter.getOdometer() != null) {
                    Integer odometer = scooter.getOdometer();
                    odometerKm = odometer.intValue();
                } else {
                    odometerKm = 0.0F;
                }
                UnitsFormatter unitsFormatter = UnitsFormatter.instance;
                float metersPerKm = 1000;
                // Both the odometer and the autonomy are multiplied by 1000 before formatDistance.
                // For example, an odometer of 12 is passed as 12000.0.
                ReportWriterKt.addText(document,
                        "* Odometer: " + unitsFormatter.formatDistance(context, odometerKm * metersPerKm));
                ReportWriterKt.addText(document,
                        "* Autonomy: " + unitsFormatter.formatDistance(context, scooter.getAutonomy() * metersPerKm));
                ReportWriterKt.addText(document, "* Battery Soc: "
                        + context.getString(R.string.percent_value, Integer.valueOf(scooter.getBatterySoc())));
                ReportWriterKt.addText(document,
                        "* Battery Temp: " + unitsFormatter.formatTemperature(context, scooter.getBatteryTemperature()));
                ReportWriterKt.addText(document,
                        "* Motor Temp: " + unitsFormatter.formatTemperature(context, scooter.getMotorTemperature()));
                ReportWriterKt.addText(document, "* Inversor Temp: "
                        + unitsFormatter.formatTemperature(context, scooter.getInverterTemperature()));
                ReportWriterKt.addNewLine(document);
                // The QR code always encodes the same fixed text. A null bitmap or a null saved
                // path skips the image.
                Bitmap qrCode = createQrCode("Temporary QR");
                if (qrCode != null) {
                    String path = fileManager.saveBitmap(qrCode, "scooter_report_tmp_qr.jpg").getPath();
                    if (path != null) {
                        ReportWriterKt.addImage(document, path);
                    }
                }
                ReportWriterKt.addSeparator(document);
                ReportWriterKt.addNewLine(document);
                // With an empty result list, the report only gets a single line saying no test was
                // run.
                if (!scooterTestReport.getCommandResults().isEmpty()) {
                    document.add(new Paragraph("Resultados de ejecuci\u00f3n de comandos:"));
                    for (TestCommandResult result : scooterTestReport.getCommandResults()) {
                        ReportWriterKt.addNewLine(document);
                        Command command = result.getCommand();
                        // The counter is incremented before it is printed, so numbering starts at
                        // 1.
                        commandIndex++;
                        ReportWriterKt.addText(document, String.valueOf(commandIndex) + ". " + command.getName() + " ["
                                + command.getRawCommand() + "]:");
                        String description = command.getDescription();
                        if (description != null) {
                            document.add(new Paragraph(description));
                        }
                        // The time line is written only when both timestamps are present. The
                        // difference in milliseconds is divided as a long, which truncates it:
                        // 2500 ms prints as 2 seconds.
                        if (result.getResponseTime() != null && result.getRunTime() != null) {
                            Long responseTime = result.getResponseTime();
                            long responseMillis = responseTime;
                            Long runTime = result.getRunTime();
                            ReportWriterKt.addText(document,
                                    "Tiempo de ejecuci\u00f3n: " + (responseMillis - runTime) / 1000 + " segundos.");
                        }
                        // Each command gets either its error text or a line saying no error was
                        // detected, never both.
                        if (result.getError() != null) {
                            ReportWriterKt.addText(document, "Error durante la ejecuci\u00f3n: " + result.getError());
                        } else {
                            ReportWriterKt.addText(document, "No se detecto ning\u00fan error durante la ejecuci\u00f3n.");
                        }
                        String content = result.getContent();
                        if (content != null) {
                            ReportWriterKt.addText(document, "Respuesta: " + content);
                        }
                    }
                } else {
                    ReportWriterKt.addText(document, "No se ha ejecutado ning\u00fan test.");
                }
                // Closing flushes the pending content into the file, so it must come before
                // completed is set and before the file is returned.
                document.close();
                completed = true;
                } finally {
                    if (!completed) {
                        outputStream.close();
                        file.delete();
                    }
                }
                return file;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        return single;
    }

    /**
     * Requests a 150x150 QR matrix. Returns null when the input is rejected with
     * IllegalArgumentException; exception type WriterException is thrown to the caller.
     */
    public final Bitmap createQrCode(String str) throws WriterException {
        com.google.zxing.common.BitMatrix matrix;
        try {
            // Null hints leave the encoder on its defaults.
            matrix = new com.google.zxing.MultiFormatWriter().encode(str, com.google.zxing.BarcodeFormat.QR_CODE, 150, 150, null);
        } catch (IllegalArgumentException unused) {
            return null;
        }
        // The pixel array is sized from the matrix's own dimensions and filled row by row, with
        // row r starting at r * width. In a 150-wide matrix, for example, row 2 starts at index
        // 300.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[(width * height)];
        for (int row = 0; row < height; row++) {
            int offset = row * width;
            for (int column = 0; column < width; column++) {
                // Opaque black for set modules, opaque white otherwise
                pixels[offset + column] = matrix.get(column, row) ? -16777216 : -1;
            }
        }
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A stride equal to width matches the row layout used to fill the array.
        createBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return createBitmap;
    }
}
