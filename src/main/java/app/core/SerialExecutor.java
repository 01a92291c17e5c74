/*
 * Runs submitted tasks one at a time, in submission order, on a delegate executor. execute queues
 * a wrapper that pulls the next task once its command ends. When nothing is active, execute starts
 * the queue itself. Both methods synchronize on the instance, which guards the queue and the
 * active field.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

final class SerialExecutor implements Executor
{
    private final ArrayDeque<Runnable> tasks = new ArrayDeque();
    private final Executor delegate;
    private Runnable active;
 
    SerialExecutor(Executor executor)
    {
        delegate = executor;
    }
 
    @Override
    public final synchronized void execute(final Runnable command)
    {
        tasks.offer(new Runnable()
        {
	        @Override
	        public final void run()
	        {
	            try
	            {
	                command.run();
                }
                finally
                {
                   // Running this in finally means a task that throws still hands off to the next
                   // one instead of stalling the queue.
                   scheduleNext();
                }
            }
        });
        if(active == null)
	    {
            scheduleNext();
        }
    }

    synchronized final void scheduleNext()
    {
        active = tasks.poll();
        if(active != null)
	    {
            delegate.execute(active);
        }
    }
}
