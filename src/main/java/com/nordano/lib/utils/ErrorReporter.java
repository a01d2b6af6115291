/*
 * Installs itself as the default uncaught exception handler, writes the platform, the device and
 * the stack trace of a crash to a file in the app's files directory, then hands the crash to the
 * handler it replaced. On a later start hasCrashed tells whether that file exists, and sendReport
 * or clearErrorsWithoutSending deal with it; initialize must run before any of these, as it sets
 * the file.
 */
package com.nordano.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.nordano.engine.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Scanner;

/**
 * Keeps the report of an uncaught exception on the device, so that the next start can offer to send
 * it by e-mail.
 */
public class ErrorReporter implements Thread.UncaughtExceptionHandler
{
	private static final String REPORT_FILE_NAME = "crash_report.txt";

	private static ErrorReporter instance;

	private Thread.UncaughtExceptionHandler previousHandler;
	private File reportFile;

	public static synchronized ErrorReporter getInstance()
	{
		if( instance == null )
		{
			instance = new ErrorReporter();
		}
		return instance;
	}

	public void initialize( Context context )
	{
		reportFile = new File(context.getFilesDir(), REPORT_FILE_NAME);
		// The check stops a second initialize from saving this object as its own previous handler,
		// which would call it again without end.
		if( Thread.getDefaultUncaughtExceptionHandler() != this )
		{
			previousHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	/**
	 * Writes the report, then lets the crash go on.
	 */
	@Override
	public void uncaughtException( Thread thread, Throwable exception )
	{
		// FileWriter overwrites the file, so only the latest crash is kept.
		try( PrintWriter writer = new PrintWriter(new FileWriter(reportFile)) )
		{
			writer.println("Android " + Build.VERSION.RELEASE + ", " + Build.MANUFACTURER + " " + Build.MODEL);
			exception.printStackTrace(writer);
		}
		catch( IOException e )
		{
			DebugLog.d("ErrorReporter", e.getMessage());
		}

		if( previousHandler != null )
		{
			// Without this the crash goes no further than the file.
			previousHandler.uncaughtException(thread, exception);
		}
	}

	public boolean hasCrashed()
	{
		return reportFile.exists();
	}

	/**
	 * Asks for an e-mail to the report address, with the report as its text.
	 */
	public void sendReport( Activity activity )
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { activity.getString(R.string.crash_report_address) });
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " crash report");
		intent.putExtra(Intent.EXTRA_TEXT, readReport());
		activity.startActivity(Intent.createChooser(intent, null));
	}

	public void clearErrorsWithoutSending()
	{
		reportFile.delete();
	}

	private String readReport()
	{
		try( Scanner scanner = new Scanner(reportFile, "UTF-8") )
		{
			// The \A delimiter matches only at the start, so next returns the whole file; an empty
			// file gives an empty string.
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		}
		catch( FileNotFoundException e )
		{
			return "";
		}
	}
}
