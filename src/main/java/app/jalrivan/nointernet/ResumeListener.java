/*
 * Callback that ResumeDispatcher.dispatchResume invokes once per resume request.
 */
package app.jalrivan.nointernet;

public interface ResumeListener {
	void onResumeRequested();
}
