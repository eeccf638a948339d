package logging;

import android.os.Build;
import android.util.Log;

public final class TagLog {

    /**
     * Builds a properly-namespaced logging tag for the supplied class name.
     *
     * @param className the class name to be appended to the namespace of the logging tag.
     * @return a logging tag.
     */
    public static String tagFor(final String className) {
        // Before API 26, Log.isLoggable throws on tags longer than 23 characters. With the
        // 9-character "TRuntime." prefix, any class name past 14 characters loses its tail there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below API 26 the tag is cut to at most 23 characters
            String tag = "TRuntime." + className;
            return tag.length() > 23 ? tag.substring(0, 23) : tag;
        }
        return "TRuntime." + className;
    }

    /**
     * Writes a one-argument formatted log entry to logcat at the debug logging level.
     *
     * @param arg a Format argument to which the format string will
     * refer.
     * @param className the client-context component to construct a properly-namespaced tag.
     * @param format the static portion of the message, capable of incorporating the format
     * argument.
     */
    public static void debugObject(final Object arg, final String className, final String format) {

        final String tag = TagLog.tagFor(className);
        // Formatting runs only when debug logging is enabled for the tag, so a format/argument
        // mismatch throws only then.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, arg));
        }
    }

    /**
     * Writes a multi-argument formatted log entry to logcat at the debug logging level.
     *
     * @param className the client-context component to construct a properly-namespaced tag.
     * @param format the static portion of the message, capable of incorporating the format
     * arguments.
     * @param args the format arguments to which the format string will
     * refer.
     */
    public static void debugArgs(final String className, final String format, final Object... args) {

        final String tag = TagLog.tagFor(className);
        // Same guard as debugObject. args is passed on as the varargs array, so each element fills
        // one format specifier.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, args));
        }
    }

    /**
     * Writes a named exception to logcat at the error logging level.
     *
     * @param className the client-context component to construct a properly-namespaced tag.
     * @param message a human-readable summary of the error, or a description
     * of what the public API had been attempting to do when the error occurred.
     * @param e the named exception for which the error has arisen.
     */
    public static void logError(final String className, final String message, final Exception e) {

        final String tag = TagLog.tagFor(className);
        // Logged only when the tag's level permits ERROR.
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, e);
        }
    }
}
