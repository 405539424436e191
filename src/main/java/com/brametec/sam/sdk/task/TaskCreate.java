/*
 * Loads a DFF file in the background and publishes the parsed model on both the app and
 * StaticManager before the tree list is rebuilt on the UI thread. Parser messages reach the dialog
 * through a listener that wraps each one in a runnable posted to the UI thread, because
 * doInBackground runs off that thread.
 */
package com.brametec.sam.sdk.task;

import android.os.AsyncTask;

import com.brametec.sam.SAModeler;
import com.brametec.sam.StaticManager;
import com.brametec.sam.sdk.dffsdk.DFFStream;
import com.brametec.sam.sdk.dffsdk.onDFFStreamListener;

/**
 * Opens the DFF at params[0], parses it and stores it on the app and on StaticManager. Progress text
 * goes to the app dialog on the UI thread.
 */
public class TaskCreate extends AsyncTask<String, Void, Void> {
	class UpdateTreeRunnable implements Runnable {

		@Override
		public void run() {
			getApp().updateTreeList();
		}
	}

	class SetMessageRunnable implements Runnable {
		private final String text;

		@Override
		public void run() {
			// Skips the update when the app holds no dialog.
			if (getApp().dialog != null)
				getApp().dialog.setMessage(text);
		}

		SetMessageRunnable(String text) {
			this.text = text;
		}

	}

	class ProgressStreamListener implements onDFFStreamListener {

		@Override
		public void onStream(String msg) {
			progressUpdate(msg);
		}

	}

	public TaskCreate() {}
	
	@Override
	protected Void doInBackground(String... params) {
		// openDFF gets the same path before readDFF parses it, and the parsed model then replaces
		// getApp().dffFile.
		getApp().openDFF(params[0], true);
		getApp().dffFile = DFFStream.readDFF(params[0], new ProgressStreamListener());
		
		// StaticManager.dffFile is copied only after parsing, so both references point at the same
		// model; the OBJ export task reads its geometry from StaticManager.dffFile.
		StaticManager.dffFile = getApp().dffFile;
		
		getApp().runOnUiThread(new UpdateTreeRunnable());
		if (getApp().dialog.isShowing()) {
			getApp().dialog.dismiss();
		}
		return null;
	}

	public SAModeler getApp() {
		return StaticManager.app;
	}


	public void progressUpdate(String str) {
		getApp().runOnUiThread(new SetMessageRunnable(str));
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}
}
