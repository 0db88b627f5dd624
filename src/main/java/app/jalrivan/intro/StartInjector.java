/*
 * Writes the given StartDispatcher into the fragment's presenter field, replacing any earlier
 * value.
 */
package app.jalrivan.intro;

public final class StartInjector {
	public static void injectDispatcher(JalriVanIntroFragment fragment, StartDispatcher dispatcher) {
		fragment.presenter = dispatcher;
	}

}
