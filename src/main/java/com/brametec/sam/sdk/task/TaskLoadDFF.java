/*
 * Parses a DFF in the background and returns it as the AsyncTask result, not through a shared
 * field. Each parser message goes through publishProgress to onProgressUpdate, which sets it on
 * the dialog. Whatever readDFF returns is passed unchanged to the editor's showReplace on the UI
 * thread.
 */
package com.brametec.sam.sdk.task;

import android.os.AsyncTask;

import com.brametec.sam.SAModeler;
import com.brametec.sam.StaticManager;
import com.brametec.sam.sdk.dffsdk.DFFSDK;
import com.brametec.sam.sdk.dffsdk.DFFStream;
import com.brametec.sam.sdk.dffsdk.onDFFStreamListener;

/**
 * Reads a DFF from params[0] and hands it to the editor's replace view. isNewGeometry is passed
 * through unchanged.
 */
public class TaskLoadDFF extends AsyncTask<String, String, DFFSDK> {
	
	
	class LoadStreamListener implements onDFFStreamListener {

		@Override
		public void onStream(String msg) {
			publishProgress(msg);
		}
	
	}

	boolean isNewGeometry = false;

	public TaskLoadDFF(boolean isNewGeometry) {
		this.isNewGeometry = isNewGeometry;
	}

	@Override
	protected DFFSDK doInBackground(String... params) {
		DFFSDK result = DFFStream.readDFF(params[0], new LoadStreamListener());
		if (getApp().dialog.isShowing()) {
			getApp().dialog.dismiss();
		}
		return result;
	}

	public SAModeler getApp() {
		return StaticManager.app;
	}

	@Override
	protected void onProgressUpdate(String[] values) {
		super.onProgressUpdate(values);
		// Each message is published by itself, so the first value is the only one.
		getApp().dialog.setMessage(values[0]);
	}

	

	@Override
	protected void onPostExecute(DFFSDK result) {
		super.onPostExecute(result);
		getApp().editor.showReplace(result, isNewGeometry);
	}
}
