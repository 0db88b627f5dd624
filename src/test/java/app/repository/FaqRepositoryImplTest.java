package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import co.dorsara.silence.domain.model.FaqHint;
import co.dorsara.silence.domain.model.FaqSection;
import co.dorsara.silence.infrastructure.manager.implementation.FileManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaqRepositoryImplTest {

    @Test
    public void readsTheShippedSectionsWithTheirHints() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<FaqSection> sections = new FaqRepositoryImpl(app, new FileManager(app)).getFaqSections().blockingGet();

        assertEquals(3, sections.size());
        FaqSection first = sections.get(0);
        assertEquals("faq_power_on_title", first.getName());
        assertEquals("faq_power_on.json", first.getAnimationName());
        assertEquals(2, first.getFaqHintList().size());
        FaqHint second = first.getFaqHintList().get(1);
        assertEquals(3, second.getStartAt());
        assertEquals(1300f, second.getYPosition(), 0f);
        // every name the screens turn into text is a string resource, and every animation ships
        for (FaqSection section : sections) {
            assertTrue(app.getResources().getIdentifier(section.getName(), "string", app.getPackageName()) != 0);
            app.getAssets().open(section.getAnimationName()).close();
            for (FaqHint hint : section.getFaqHintList()) {
                assertTrue(app.getResources().getIdentifier(hint.getMessage(), "string", app.getPackageName()) != 0);
            }
        }
    }
}
