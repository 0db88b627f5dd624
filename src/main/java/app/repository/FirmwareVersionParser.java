package app.repository;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FirmwareVersionParser extends Lambda<String> implements Function1<String, String> {
    public static final FirmwareVersionParser INSTANCE = new FirmwareVersionParser();

    FirmwareVersionParser() {
        super(1);
    }

    // Returns the third comma-separated field of the response, or the response itself if there is none
    @Override
    public final String invoke(String it) {
        // An empty reply is returned as is. A null reply throws here.
        if (it.length() > 0) {
            List list = kotlin.text.StringsKt.split(it, new String[]{","}, false, 0);
            // "A,B,C,D" gives "C". "A,B" has no third field, so it is returned whole.
            return list.size() > 2 ? (String) list.get(2) : it;
        }
        return it;
    }
}
