package app.report;

import g.d.b.e_2;
import g.d.b.i0;
import g.d.b.k_2;
import g.d.b.l_2;
import g.d.b.s_2;

import java.io.IOException;

public final class ReportWriterKt {
    /**
     * Loads the image from the given file path and appends it to the document.
     */
    public static final boolean addImage(k_2 document, String imageFileName) throws l_2, IOException {
        return document.b(s_2.w0(imageFileName));
    }

    /**
     * A paragraph holding a single space serves as the blank line.
     */
    public static final boolean addNewLine(k_2 document) throws l_2 {
        return document.b(new i0(" "));
    }

    public static final void addSeparator(k_2 document) throws l_2 {
        g.d.b.z0.k4.b lineSeparator = new g.d.b.z0.k4.b();
        lineSeparator.i(new e_2(0, 0, 0, 68));
        document.b(new g.d.b.h_2(lineSeparator));
    }

    /**
     * Each call adds its content as a separate paragraph.
     */
    public static final boolean addText(k_2 document, String content) throws l_2 {
        return document.b(new i0(content));
    }
}
