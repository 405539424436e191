/*
 * Writes an in-memory DFF model to a path off the UI thread and reports the outcome to the app.
 * doInBackground sets the path, result text and error flag as fields, and AsyncTask then runs
 * onPostExecute on the UI thread, which reads them. Progress messages from the save are posted to
 * the UI thread one runnable each.
 */
package com.brametec.sam.sdk.task;

import android.os.AsyncTask;

import com.brametec.sam.SAModeler;
import com.brametec.sam.StaticManager;
import com.brametec.sam.sdk.dffsdk.DFFSDK;
import com.brametec.sam.sdk.dffsdk.DFFStream;
import com.brametec.sam.sdk.dffsdk.onDFFStreamListener;

/**
 * Saves the given DFFSDK to params[0] and forwards stream messages to the app dialog. The outcome goes
 * to showExported.
 */
public class TaskExportDFF extends AsyncTask<String, Void, Void> {
	DFFSDK dffFile;
	String path;
	boolean error;
	/**
	 * Placeholder text; each branch of doInBackground that finishes overwrites it.
	 */
	String result = "Error: UNKNOWN_ERROR";

	class ExportMessageRunnable implements Runnable {
		private final String text;

		@Override
		public void run() {
			getApp().dialog.setMessage(text);
		}

		ExportMessageRunnable(String text) {
			this.text = text;
		}

	}

	class ExportStreamListener implements onDFFStreamListener {

		@Override
		public void onStream(String msg) {
			progressUpdate(msg);
		}

	}

	public TaskExportDFF(DFFSDK dffFile) {
		this.dffFile = dffFile;
	}

	@Override
	protected Void doInBackground(String... params) {
		path = params[0];
		// With no model the save is skipped, the result becomes NO_OPENED, and the dialog is
		// dismissed here and checked again below.
		if (dffFile != null) {
			result = new DFFStream().saveDFF(dffFile, path, new ExportStreamListener(), false);
			// Success is judged by text: any result without the substring "No error" counts as
			// failure, and the full string still goes to showExported.
			error = !result.contains("No error");
		} else {
			if (getApp().dialog.isShowing()) {
				getApp().dialog.dismiss();
			}
			result = "Error: NO_OPENED";
			error = true;
		}
		if (getApp().dialog.isShowing()) {
			getApp().dialog.dismiss();
		}
		return null;
	}

	public SAModeler getApp() {
		return StaticManager.app;
	}


	public void progressUpdate(String str) {
		getApp().runOnUiThread(new ExportMessageRunnable(str));
	}



	@Override
	protected void onPostExecute(Void result) {
		getApp().showExported(error, this.result);
	}
}
