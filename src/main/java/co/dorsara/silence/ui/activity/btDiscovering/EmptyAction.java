/*
 * Does nothing when run, for completions that need no handling.
 */
package co.dorsara.silence.ui.activity.btDiscovering;

import io.reactivex.functions.Action;

final class EmptyAction implements Action
{
	public static final EmptyAction	INSTANCE	= new EmptyAction();
	
	@Override
	public final void	run()
	{}
	
}
