package app.ui.jalrivan;

import dagger.Subcomponent;

/**
 * Dagger subcomponent that fills the injected fields of JalriVanDisplayFragment from ViewModule.
 */
@Subcomponent(modules = ViewModule.class)
public interface ViewComponent {
	void inject(JalriVanDisplayFragment fragment);
}
