/*
 * Writes the given ResumeDispatcher into the fragment's presenter field, replacing any earlier
 * value.
 */
package app.jalrivan.nointernet;

public final class ResumeInjector {
	public static void injectDispatcher(JalriVanNoInternetFragment fragment, ResumeDispatcher presenter) {
		fragment.presenter = presenter;
	}
}
