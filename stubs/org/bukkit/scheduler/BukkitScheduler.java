// Stand-in for Bukkit's scheduler, written from ClanSystem's calls: asynchronous tasks run on other threads,
// runTask queues a task for the main thread, which the host runs tick by tick until nothing is pending.
package org.bukkit.scheduler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final ExecutorService asyncThreads = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "Async task");
        thread.setDaemon(true);
        return thread;
    });
    private final BlockingQueue<Runnable> mainThreadTasks = new LinkedBlockingQueue<>();
    private final AtomicInteger runningAsync = new AtomicInteger();

    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        runningAsync.incrementAndGet();
        asyncThreads.execute(() -> {
            try {
                task.run();
            } finally {
                runningAsync.decrementAndGet();
            }
        });
    }

    public void runTask(Plugin plugin, Runnable task) {
        mainThreadTasks.add(task);
    }

    //The main thread: runs queued tasks until none is queued and none runs off it
    public void runPending() {
        while (true) {
            boolean idle = runningAsync.get() == 0;
            Runnable task = mainThreadTasks.poll();
            if (task != null) {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            } else if (idle) {
                return;
            } else {
                LockSupport.parkNanos(1_000_000);
            }
        }
    }
}
