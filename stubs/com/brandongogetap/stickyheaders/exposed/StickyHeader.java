// Stand-in for com.brandongogetap:stickyheaders (StickyHeader), which no registry here serves:
// marks the adapter rows that stick to the top while their section scrolls.
package com.brandongogetap.stickyheaders.exposed;

public interface StickyHeader {
}
