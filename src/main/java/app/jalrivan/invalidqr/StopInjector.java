/*
 * Writes the given StopDispatcher into the fragment's presenter field, replacing any earlier
 * value.
 */
package app.jalrivan.invalidqr;

public final class StopInjector {
	public static void injectDispatcher(JalriVanInvalidQrFragment fragment, StopDispatcher dispatcher) {
		fragment.presenter = dispatcher;
	}

}
