/*
 * Runs a job while holding an exclusive lock on the file "_<lockName>.lock" in the app's private
 * "locks" directory, so only one holder at a time runs jobs under the same name. runExclusive
 * calls acquireLock, runs the job only if a lock was obtained, and releases the lock, channel and
 * file in its finally block. The constructor registers a shutdown hook that also calls
 * releaseLock. releaseLock removes that hook, so after the first runExclusive call the hook is no
 * longer registered.
 */
package com.selvalix.android.flapps.common;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class LockFileGuard {

    private RandomAccessFile lockFile = null;
    private FileChannel lockChannel = null;
    private File lockDir = null;
    private FileLock lock = null;
    private String lockName = null;

    private Thread releaseHook = new Thread() {
        @Override
        public void run() {
            releaseLock();
        }
    };

    public LockFileGuard(Context context, String lockName) {
        this.lockName = lockName;
        lockDir = StorageLocations.getPrivateDir(context, "locks");
        if (!lockDir.exists()) {
            lockDir.mkdirs();
        }
        Runtime.getRuntime().addShutdownHook(releaseHook);
    }

    /**
     * Polls tryLock every 50 ms until the deadline, roughly 30 attempts for the 1500 ms used by
     * runExclusive. tryLock returns null while another process holds the lock, and throws when
     * this JVM already holds an overlapping one; both cases just wait for the next attempt.
     * Nothing happens if a lock is already held or the timeout is not positive.
     */
    private void acquireLock(long timeoutMs) {
        if (lock == null && timeoutMs > 0) {
            try {
                long t0 = System.currentTimeMillis();
                long timeout = t0 + timeoutMs;
                File lockfile = new File(lockDir, "_" + lockName + ".lock");
                lockFile = new RandomAccessFile(lockfile, "rw");
                lockChannel = lockFile.getChannel();

                while (System.currentTimeMillis() < timeout) {
                    try {
                        lock = lockChannel.tryLock();
                        if (lock != null) {
                            // On timeout the method returns with lock still null, and runExclusive
                            // skips the job.
                            return;
                        }
                    } catch (Exception ex) {
                    }
                    Thread.sleep(50);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void releaseLock() {
        try {
            // removeShutdownHook throws once the JVM is shutting down, which is the case when this
            // runs from the hook itself, so the exception is ignored.
            Runtime.getRuntime().removeShutdownHook(releaseHook);
        } catch (Exception ex) {
        }
        if (lock != null) {
            try {
                lock.release();
                lock = null;
            } catch (IOException ex) {
                // Ignore
            }
        }
        if (lockChannel != null) {
            try {
                lockChannel.close();
                lockChannel = null;
            } catch (Exception e) {
            }
        }
        if (lockFile != null) {
            try {
                lockFile.close();
                lockFile = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the job's result, or null if the lock was not acquired or the job threw. The lock, channel and file
     * are released in every case.
     */
    public Object runExclusive(LockedAction jobInLock) {
        Object l_retVal = null;
        try {
            acquireLock(1500);
            if (lock != null) {
                l_retVal = jobInLock.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseLock();
        }
        return l_retVal;   
    }

    public static interface LockedAction {
        Object run() throws IOException;
    }

}
