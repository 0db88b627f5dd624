/*
 * Static helpers that append one element to an open iText Document: an image loaded from a file
 * path, a text paragraph, a blank line, or a horizontal rule. The boolean that some of them return
 * is the result of Document.add.
 */
package app.report;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;

import java.io.IOException;

public final class ReportWriterKt {
    public static final boolean addImage(Document document, String imageFileName) throws DocumentException, IOException {
        return document.add(Image.getInstance(imageFileName));
    }

    public static final boolean addNewLine(Document document) throws DocumentException {
        // A paragraph holding a single space is added as the blank line.
        return document.add(new Paragraph(" "));
    }

    public static final void addSeparator(Document document) throws DocumentException {
        com.itextpdf.text.pdf.draw.LineSeparator lineSeparator = new com.itextpdf.text.pdf.draw.LineSeparator();
        // The rule is drawn in black with an alpha of 68 out of 255.
        lineSeparator.setLineColor(new BaseColor(0, 0, 0, 68));
        // The separator is wrapped in a Chunk because Document.add takes elements.
        document.add(new com.itextpdf.text.Chunk(lineSeparator));
    }

    public static final boolean addText(Document document, String content) throws DocumentException {
        return document.add(new Paragraph(content));
    }
}
