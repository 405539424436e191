package com.brametec.sam.sdk.task;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brametec.sam.SAModeler;
import com.brametec.sam.StaticManager;

/**
 * Only dismisses the dialog and shows a toast; nothing is written here.
 */
public class TaskExportIFP extends AsyncTask<Void, Void, Void> {
	/**
	 * Picks the toast text; true shows NOT_OPENED.
	 */
	boolean Error = false;
	public TaskExportIFP() {}
	@Override
	protected Void doInBackground(Void... p1) {
		if (getApp().dialog.isShowing()) {
			getApp().dialog.dismiss();
		}
		return null;
	}

	public SAModeler getApp() {
		return StaticManager.app;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Toast.makeText(getApp().getApplicationContext(), Error ? "Error: NOT_OPENED" : "IFP Exported", Toast.LENGTH_LONG)
			.show();  
    }
	}
