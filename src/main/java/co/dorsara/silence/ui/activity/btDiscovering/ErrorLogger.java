/*
 * Logs each error it receives through Timber and does nothing else, so the user sees no message.
 */
package co.dorsara.silence.ui.activity.btDiscovering;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class ErrorLogger<T> implements Consumer<Throwable>
{
	public static final ErrorLogger	INSTANCE	= new ErrorLogger<>();
	
	@Override
	public final void	accept(Throwable e)
	{
		Timber.e(e);
	}
	
}
