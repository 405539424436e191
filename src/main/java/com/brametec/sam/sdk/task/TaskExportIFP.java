package com.brametec.sam.sdk.task;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brametec.render.animations.loaders.IFPWriter;
import com.brametec.sam.SAModeler;
import com.brametec.sam.StaticManager;

/**
 * Writes the loaded animations back to their IFP file, then dismisses the dialog and shows a toast.
 */
public class TaskExportIFP extends AsyncTask<Void, Void, Void> {
	/**
	 * Set when no IFP is loaded; picks the toast text, true shows NOT_OPENED.
	 */
	boolean notOpened = false;
	/**
	 * Set when the IFP file could not be written; shows NOT_SAVED.
	 */
	boolean notSaved = false;
	public TaskExportIFP() {}
	@Override
	protected Void doInBackground(Void... params) {
		notOpened = !StaticManager.isLoadedIFP();
		if (!notOpened)
			notSaved = new IFPWriter(getApp().anim.ifp.path).save(getApp().anim.ifp.animations) == -1;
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
		Toast.makeText(getApp().getApplicationContext(), notOpened ? "Error: NOT_OPENED" : notSaved ? "Error: NOT_SAVED" : "IFP Exported", Toast.LENGTH_LONG)
			.show();  
    }
	}
