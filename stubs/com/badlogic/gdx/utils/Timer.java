// Stand-in for libGDX's Timer (com.badlogic.gdx.utils.Timer): due tasks run on the render thread.
package com.badlogic.gdx.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.Gdx;

public class Timer {
	private static final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(runnable -> {
		Thread thread = new Thread(runnable, "Timer");
		thread.setDaemon(true);
		return thread;
	});

	/**
	 * Unlike libGDX's Task, this one cannot be cancelled.
	 */
	public abstract static class Task implements Runnable {
		@Override
		public abstract void run();
	}

	/** Runs the task once after the delay, in seconds, handed to the application's render thread. */
	public static Task schedule(Task task, float delaySeconds) {
		clock.schedule(() -> Gdx.app.postRunnable(task), (long) (delaySeconds * 1000), TimeUnit.MILLISECONDS);
		return task;
	}
}
