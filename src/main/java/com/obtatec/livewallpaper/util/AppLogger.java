/*
 * Static logging helpers around android.util.Log, controlled by private static flags that no shown
 * code changes. The module-keyed methods build the tag as the prefix, a dot and the caller's key,
 * run only while ENABLE_LOG is set, and also append the message to a file on external storage when
 * WRITE_TO_FILE is set. The tag-only and raw-tag methods skip the file and are gated by
 * DEBUG_ENABLED or ERROR_ENABLED instead. The caller helpers read a fixed depth of the current
 * thread's stack trace to name the method that called them.
 */
package com.obtatec.livewallpaper.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;

public class AppLogger {
    private static final String LOG_FILE_NAME = "weather_live_wallpaper_log.txt";
    private static final String LOG_TAG = "LogUtils";
    /**
     * ENABLE_LOG gates only the module-keyed methods; the raw and fixed-tag methods ignore it and
     * check DEBUG_ENABLED or ERROR_ENABLED.
     */
    private static boolean ENABLE_LOG = true;
    /**
     * While false, no logging method reaches the file, so writeToFile runs only when called
     * directly.
     */
    private static boolean WRITE_TO_FILE = false;
    private static boolean DEBUG_ENABLED = true;
    private static boolean ERROR_ENABLED = true;
    private static String LOG_PREFIX = "wLiveWallpaper";

    /**
     * Appends msg to a file in the external storage root and does nothing when storage is not
     * mounted; every failure is caught and printed, so callers never see an exception.
     */
    public static void writeToFile(String msg) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            try {
                File sdCardDir = Environment.getExternalStorageDirectory();
                File sdFile = new File(sdCardDir, LOG_FILE_NAME);
                // Mode "rw" creates the file when it does not exist yet.
                RandomAccessFile randomAccessFile = new RandomAccessFile(sdFile, "rw");
                try {
                    long fileLength = randomAccessFile.length();
                    // Seeking to the current length makes the write append instead of overwriting
                    // from offset 0.
                    randomAccessFile.seek(fileLength);
                    randomAccessFile.write(msg.getBytes());
                } finally {
                    // Runs even when the write throws, so the file handle is not left open.
                    randomAccessFile.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void logError(String moduleKey, String msg, Exception ex) {
        if (ENABLE_LOG) {
            // With moduleKey "Net" the tag is "wLiveWallpaper.Net"; prefixing "" turns a null msg
            // into the text "null" before it reaches Log.
            Log.e(LOG_PREFIX + "." + moduleKey, "" + msg, ex);
            if (WRITE_TO_FILE) {
                try {
                    // The leading newline separates entries, so even the first entry in a new file
                    // starts on its second line.
                    writeToFile("\n" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void logDebug(String moduleKey, String msg) {
        if (ENABLE_LOG) {
            Log.d(LOG_PREFIX + "." + moduleKey, "" + msg);
            if (WRITE_TO_FILE) {
                try {
                    writeToFile("\n" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void logDebugTag(String msg) {
        if (DEBUG_ENABLED) {
            // Uses the fixed tag "LogUtils" and passes msg as is, without the "" conversion the
            // module-keyed methods apply.
            Log.d(LOG_TAG, msg);
        }
    }

    public static void logErrorTag(String msg) {
        if (ERROR_ENABLED) {
            Log.e(LOG_TAG, msg);
        }
    }

    public static void logInfo(String moduleKey, String msg) {
        if (ENABLE_LOG) {
            Log.i(LOG_PREFIX + "." + moduleKey, "" + msg);
            if (WRITE_TO_FILE) {
                try {
                    writeToFile("\n" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes element 3 of the stack trace as the caller, which counts on the runtime's own frames
     * above this method; calling it through another helper shifts which class is reported. It
     * returns text such as "-> com.example.Foo.", and with no try block a shorter stack throws.
     */
    public static String getCallerClassName() {
        StringBuffer buffer = new StringBuffer();
        int order = 3;
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        buffer.append("-> ");
        buffer.append(stacks[order].getClassName());
        buffer.append(".");
        return buffer.toString();
    }

    public static String getCallerMethodName() {
        StringBuffer buffer = new StringBuffer();
        int order = 3;
        try {
            StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
            // If reading the stack fails, the catch below returns whatever is in the buffer,
            // possibly an empty string.
            buffer.append(stacks[order].getMethodName());
            buffer.append("()");
            buffer.append(" ");
        } catch (Exception e) {
        }
        return buffer.toString();
    }

    /**
     * Same stack depth as the helpers above, plus the thread name, e.g. "onDraw() -> main ".
     */
    public static String getCallerThreadInfo() {
        StringBuffer buffer = new StringBuffer();
        int order = 3;
        try {
            StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
            buffer.append(stacks[order].getMethodName());
            buffer.append("()");
            buffer.append(" -> ");
            buffer.append(Thread.currentThread().getName());
            buffer.append(" ");
        } catch (Exception e) {
        }
        return buffer.toString();
    }

    public static void logDebugRaw(String tag, String msg) {
        if (DEBUG_ENABLED) {
            // The tag is chosen by the caller, and the message is never written to the file.
            Log.d(tag, msg);
        }
    }

    public static void logErrorRaw(String tag, String msg) {
        if (ERROR_ENABLED) {
            Log.e(tag, msg);
        }
    }

    public static void logVerbose(String moduleKey, String msg) {
        if (ENABLE_LOG) {
            Log.v(LOG_PREFIX + "." + moduleKey, "" + msg);
            if (WRITE_TO_FILE) {
                try {
                    writeToFile("\n" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void logErrorDetail(String moduleKey, String msg) {
        if (ENABLE_LOG) {
            // Adds ".error" to the tag, e.g. "wLiveWallpaper.Net.error", so these lines can be
            // filtered apart from logError output.
            Log.e(LOG_PREFIX + "." + moduleKey + ".error", "" + msg);
            if (WRITE_TO_FILE) {
                try {
                    writeToFile("\n" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
