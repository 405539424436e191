/*
 * Extracts bundled resources on a worker thread behind a progress dialog, then shows a long toast
 * and restarts the app through StaticManager.app. The dialog given to the constructor is the only
 * state: it is shown first, its context feeds both the extraction and the toast, and it is closed
 * once extraction returns.
 */
package com.brametec.sam.sdk.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brametec.render.utils.ZipUtils;
import com.brametec.sam.R;
import com.brametec.sam.StaticManager;

public class LoadResources extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		public LoadResources(ProgressDialog dialog) {
			this.dialog = dialog;
		}
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		protected Void doInBackground(Void... params) {
			ZipUtils.ExtractResources(dialog.getContext());
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Toast.makeText(dialog.getContext(), StaticManager.getString(R.string.resources), Toast.LENGTH_LONG).show();
			StaticManager.app.restartApp();
		}
	}
