/*
 * Exports one geometry of the loaded DFF to an OBJ file, or imports an OBJ mesh into the app, as
 * the constructor flag chooses. For export, param[0] is the target path and param[1] the geometry
 * index; for import, param[0] is the source file. Progress strings go through publishProgress to
 * the dialog, and the integer result picks the toast text.
 */
package com.brametec.sam.sdk.task;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brametec.sam.R;
import com.brametec.sam.SAModeler;
import com.brametec.sam.StaticManager;
import com.brametec.sam.sdk.dffsdk.DFFGeometry;
import com.brametec.sam.sdk.dffsdk.DFFIndices;
import com.brametec.sam.sdk.utils.OBJExport;
import com.brametec.sam.sdk.utils.OBJImport;

public class TaskImportExportOBJ extends AsyncTask<String, String, Void> {
	/**
	 * Starts at 1, the success code, so an import, which never sets it, reports finished.
	 */
	int result = 1;
	boolean exp;
	class ExportTaskingListener implements OBJExport.OnTasking {

		@Override
		public void update(String what) {
			publishProgress(StaticManager.getString(R.string.exp_dff_geometry) + "\n" + what);
		}

	}

	public TaskImportExportOBJ(boolean export) {
		exp = export;
	}

	@Override
	protected Void doInBackground(String... param) {
		if (exp) {
			publishProgress("Loading Geometry");
			int geom = Integer.parseInt(param[1]);
			DFFGeometry dffGeometry = StaticManager.dffFile.geom.get(geom);
			// First pass sums index counts over all splits so the flat array is sized exactly;
			// splits of 6 and 3 indices give length 9.
			int index = 0;
			for (DFFIndices indices : dffGeometry.splits) {
				index += indices.index.length;
			}
			short [] indicesf = new short [index];
			// Second pass copies the splits in order; in that example the first fills slots 0 to 5
			// and the second 6 to 8.
			index = 0;
			for (DFFIndices indices : dffGeometry.splits) {
				short inds [] = indices.index;

				for (int k = 0; k < inds.length; k++) {
					indicesf[index] = inds[k];
					index++;
				}
			}
			result = OBJExport.export(param[0], dffGeometry.vertices, (dffGeometry.hasNormals() ? dffGeometry.normals : null), dffGeometry.texcoords, indicesf, new ExportTaskingListener());
		} else {
			StaticManager.app.importOBJ(new OBJImport(param[0]).getMesh());
		}
		if (getApp().dialog.isShowing()) {
			getApp().dialog.dismiss();
		}
		return null;
	}

	public SAModeler getApp() {
		return StaticManager.app;
	}
	@Override
	protected void onProgressUpdate(String[] values) {
		super.onProgressUpdate(values);
		getApp().dialog.setMessage(values[0]);
	}



	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Toast.makeText(getApp(), getStringResult(), Toast.LENGTH_LONG).show();
	}
	private String getStringResult() {
		String str = "";
		// Any code other than 0, -1, -2 or 1 leaves the text empty.
		switch (result) {
			case 0:
				str = StaticManager.getString(R.string.exp_obj_error) + ". Error: " + StaticManager.getString(R.string.exp_obj_error_io);
				break;
			case -1:
				str = StaticManager.getString(R.string.exp_obj_error) + ". Error: " + StaticManager.getString(R.string.exp_obj_error_oom);
				break;
			case -2:
				str = StaticManager.getString(R.string.exp_obj_error) + ". Error: " + StaticManager.getString(R.string.exp_obj_error_too);
				break;
			case 1:
				str = StaticManager.getString(R.string.exp_finished);
				break;
		}
		return str;
	}
	

}
