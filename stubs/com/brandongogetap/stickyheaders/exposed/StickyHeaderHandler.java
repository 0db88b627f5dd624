// Stand-in for com.brandongogetap:stickyheaders (StickyHeaderHandler), which no registry here
// serves: the adapter hands its rows (headers and items) to a sticky-header layout manager.
package com.brandongogetap.stickyheaders.exposed;

import java.util.List;

public interface StickyHeaderHandler {
    List<?> getAdapterData();
}
