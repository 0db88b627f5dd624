/*
 * Callback that StopDispatcher.dispatchStop invokes once per stop request.
 */
package app.jalrivan.invalidqr;

public interface StopListener {
	void onStopRequested();
}
