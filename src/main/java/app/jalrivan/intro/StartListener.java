/*
 * Callback that StartDispatcher.dispatchStart invokes once per start request.
 */
package app.jalrivan.intro;

public interface StartListener {
	void onStartRequested();
}
