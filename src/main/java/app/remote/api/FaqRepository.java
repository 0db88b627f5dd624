package app.remote.api;

import co.dorsara.silence.domain.model.FaqSection;

import i.a.t;

import java.util.List;

/**
 * Read-only source of FAQ sections; nothing here writes them.
 */
public interface FaqRepository {

    t<List<FaqSection>> getFaqSections();
}
