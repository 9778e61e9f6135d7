/*
 * Prints the stack trace of any uncaught exception to standard error and, when no activity is set,
 * opens the bug report screen with the trace text. When an activity is set, it builds an intent
 * for that activity's class carrying the saved intent's extras and starts it. It ends the process
 * in both cases.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dorlanex.core.activity.BaseActivity;
import com.dorlanex.core.exception.BugReportActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private BaseActivity activity;

    public CrashHandler(Context c) {
        context = c;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        StringWriter writer = new StringWriter();
        // The trace is captured as text so the same string can be printed and passed to the report
        // screen.
        e.printStackTrace(new PrintWriter(writer));
        System.err.println(writer);

        // 发送崩溃信息
        if (activity == null) {
            Intent intent = new Intent(context, BugReportActivity.class);
            intent.putExtra("appbody.stacktrace", writer.toString());
            context.startActivity(intent);
        }

        Intent savedIntent = null;
        if (activity != null) {
            savedIntent = activity.intent;
        }
        android.os.Process.killProcess(android.os.Process.myPid());

        if (activity != null) {
            Intent intent = new Intent(context, activity.getClass());
            if (savedIntent != null) {
                intent.putExtras(savedIntent);
            }
            context.startActivity(intent);
        }
        // The process exits with status 10.
        System.exit(10);
    }
}
