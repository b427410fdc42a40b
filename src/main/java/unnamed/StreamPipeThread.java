/*
 * Runs one of five jobs on its own thread, chosen by mode. Modes 0 and 2 copy a byte-array stream
 * or a lazily opened stream into a pipe's output, mode 1 copies a pipe's input into a file, mode 3
 * calls zzu.a with a context and a string, and any other mode runs a task after setting the thread
 * priority. Each constructor fixes the mode, and source and sink hold different types per mode,
 * which run casts back. Copy modes log failures, then try to close every stream they have.
 */
package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.ads.internal.util.client.zzf;
import com.google.android.gms.ads.internal.util.client.zzu;
import com.selvalix.android.flapps.FAFileProvider;
import com.selvalix.tools.log.FaLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.functions.Function0;

public final class StreamPipeThread extends Thread {
    public final byte mode;
    public final Object source;
    public final Object sink;

    /**
     * The caller picks the mode. Mode 0 needs a ByteArrayInputStream source, and mode 2 needs a
     * Function0 that returns an InputStream.
     */
    public StreamPipeThread(Object source, ParcelFileDescriptor.AutoCloseOutputStream sink, byte mode) {
        super();
        this.mode = mode;
        this.source = source;
        this.sink = sink;
    }
    public StreamPipeThread(zzf client, Context context, String value) {
        super();
        this.mode = 3;
        this.source = context;
        this.sink = value;
    }
    /**
     * Mode 4 keeps the task and its priority spec for run.
     */
    public StreamPipeThread(ThreadPrioritySpec spec, Runnable runnable, String name, Runnable task) {
        super(runnable, name);
        this.mode = 4;
        this.source = task;
        this.sink = spec;
    }

    public StreamPipeThread(FAFileProvider provider, String name, File file, ParcelFileDescriptor.AutoCloseInputStream input, FileOutputStream output) {
        super();
        this.mode = 1;
        this.source = input;
        this.sink = output;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        Object source = this.source;
        Object sink = this.sink;
        switch (mode) {
            case 0: {
                InputStream stream = (ByteArrayInputStream) source;
                OutputStream outputStream = (ParcelFileDescriptor.AutoCloseOutputStream) sink;
                // A 2 KB buffer is used. read returns -1 at the end of the stream, which ends the
                // loop.
                byte[] buffer = new byte[2048];
                try {
                    while (true) {
                        int nRead = stream.read(buffer);
                        if (nRead == -1) {
                            break;
                        }
                        // Zero-byte reads are skipped without writing.
                        if (nRead > 0)
                            outputStream.write(buffer, 0, nRead);
                    }
                } catch (Exception e) {
                    FaLog.warn("Error in pipe", e);
                } finally {
                    // Each close step has its own try, so one failure cannot skip the rest.
                    // Closing the pipe's output tells the reading side that the data has ended.
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                    try {
                        outputStream.flush();
                    } catch (Exception e) {
                    }
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                    }
                }
                return;
            }
            case 1: {
                InputStream stream = (ParcelFileDescriptor.AutoCloseInputStream) source;
                OutputStream fileOutputStream = (FileOutputStream) sink;
                // An 8 KB buffer is used for the file copy.
                byte[] buffer = new byte[8192];
                try {
                    while (true) {
                        int nRead = stream.read(buffer);
                        if (nRead == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, nRead);
                    }
                    int ignored = FAFileProvider.defaultValue;
                } catch (Exception exception) {
                    FaLog.warn("Error in pipe", exception);
                } finally {
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                    try {
                        fileOutputStream.flush();
                    } catch (Exception e) {
                    }
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                    }
                }
                return;
            }
            case 2: {
                OutputStream stream = (ParcelFileDescriptor.AutoCloseOutputStream) sink;
                byte[] buffer = new byte[2048];
                InputStream input = null;
                try {
                    // The stream is opened on this thread, so a slow or failing open does not
                    // block the caller.
                    input = (InputStream) ((Function0) source).invoke();
                    // A null stream copies nothing, but the output is still closed below, so the
                    // reader sees the end at once.
                    if (input != null) {
                        while (true) {
                            int nRead = input.read(buffer);
                            if (nRead == -1) {
                                break;
                            }
                            if (nRead > 0) {
                                stream.write(buffer, 0, nRead);
                            }
                        }
                    }
                } catch (Exception e) {
                    FaLog.warn("Error in pipe", e);
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (Exception exception) {
                        }
                    }

                    try {
                        stream.flush();
                    } catch (Exception e) {
                    }
                    try {
                        stream.close();
                    } catch (Exception exception) {
                    }

                }
                return;
            }
            case 3: {
                new zzu((Context) source, null).a((String) sink, null);
                return;
            }
            default: {
                // The priority is set on this thread before the task runs, so the task runs at
                // that priority.
                android.os.Process.setThreadPriority(((ThreadPrioritySpec) sink).priority);
                ((Runnable) source).run();
            }
        }
    }
}
