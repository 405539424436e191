/*
 * The main editor screen for DFF models and IFP animations. At startup it checks total RAM and the
 * storage permission. Only once the permission is held does it unpack resources, restore saved
 * preferences, build the render view and start a background thread that refreshes a RAM label,
 * saves preferences and may autosave. Menu items open FileBrowser with a request code, and
 * onActivityResult routes each picked path to an open, import, IFP, save or export method. Each of
 * those methods shows a SpotsDialog and starts a background task. The activity and its render are
 * published through StaticManager, and state such as dffFile, texPath and the import and export
 * folders is shared between the UI thread and that background loop.
 */
package com.brametec.sam;

import adrt.ADRTLogCatReader;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brametec.fb.FileBrowser;
import com.brametec.render.FSELib;
import com.brametec.render.animations.IFPReader;
import com.brametec.render.animations.loaders.ifp.IFPAnim;
import com.brametec.render.app.FastSmartApp;
import com.brametec.render.app.GameApplication;
import com.brametec.render.models.ModelObject;
import com.brametec.render.models.loaders.DFFReader;
import com.brametec.render.textures.loaders.TXDLoader;
import com.brametec.render.utils.Color;
import com.brametec.render.utils.PNGImage;
import com.brametec.sam.sdk.dffsdk.DFFSDK;
import com.brametec.sam.sdk.dffsdk.DFFStream;
import com.brametec.sam.sdk.render.RenderCustomer;
import com.brametec.sam.sdk.render.WorkScreen;
import com.brametec.sam.sdk.task.LoadResources;
import com.brametec.sam.sdk.task.TaskCreate;
import com.brametec.sam.sdk.task.TaskExportDFF;
import com.brametec.sam.sdk.task.TaskExportIFP;
import com.brametec.sam.sdk.task.TaskImportExportOBJ;
import com.brametec.sam.sdk.task.TaskLoadDFF;
import com.brametec.sam.sdk.ui.AnimationEditor;
import com.brametec.sam.sdk.ui.AnimationHelper;
import com.brametec.sam.sdk.ui.DFFEditor;
import com.brametec.sam.sdk.ui.MaterialEditor;
import com.brametec.sam.sdk.ui.ModelCreator;
import com.brametec.sam.sdk.utils.AppModifiers;
import com.brametec.sam.sdk.utils.Data;
import com.brametec.sam.sdk.utils.TreeHolder;
import com.brametec.sam.sdk.utils.Utils;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements View.OnClickListener for the material button; the inner classes below are dialog,
 * list and tree callbacks that read and write this activity's fields.
 */
public class SAModeler extends Activity implements View.OnClickListener {

	public Button btnMaterial;
	public Button btnOkDetach;
	/**
	 * Built only when the storage permission is held in onCreate, so it stays null otherwise;
	 * onDestroy checks for that.
	 */
	FastSmartApp RenderView;
	/**
	 * Null without the storage permission, like RenderView; the reset menu item checks it before
	 * use.
	 */
	WorkScreen render;
	/**
	 * The currently open model; null means nothing is open. Importing is refused while it is set,
	 * autosave and the frame tree need it, and exit or close clears it together with
	 * StaticManager.dffFile.
	 */
	public DFFSDK dffFile;
	/**
	 * Each open, save or export call replaces this reference with a new progress dialog before
	 * starting its task.
	 */
	public SpotsDialog dialog;
	
	public RenderCustomer customRender;
	public ListView  lvAnimation;
	public TextView tvAnim;
	public GameApplication screenRender;
	LinearLayout lvFrames;

	public DFFEditor editor;
	public MaterialEditor materialEditor;
	/**
	 * Holds the loaded IFP reader and, after a skinned model is opened, its clump and skeleton
	 * name.
	 */
	public AnimationHelper anim = new AnimationHelper();
	AnimationEditor animEditor = new AnimationEditor();
	
	/**
	 * Folder of the last opened DFF, with a trailing slash; used to find the matching TXD and as
	 * the autosave folder.
	 */
	public String texPath = "";
	/**
	 * isReplaceDFF, then isNewGeometry, pick the import route for request 1 in onActivityResult;
	 * when both are false the picked file is opened as a new model.
	 */
	public boolean isReplaceDFF = false;
	public boolean isNewGeometry = false;
	/**
	 * When set, request 5 extracts geometry through the DFF editor instead of exporting the whole
	 * model.
	 */
	public boolean isExportCustomDFF = false;
	/**
	 * Number of recent-file entries stored as editor.open0 up to editor.open(openNum-1); kept at
	 * 10 or fewer by onActivityResult and persisted as editor.openNum.
	 */
	int openNum = 0;
  ModelCreator modelCreator;
	/**
	 * Extra tree entries listed after the frame hierarchy in updateTreeList.
	 */
	ArrayList<Data> objects = new ArrayList<Data>();
	/**
	 * Last import and export folders, persisted as editor.ci and editor.ce; before browsing, each
	 * is reset to the storage root if it no longer exists.
	 */
	public String currentImport = Environment.getExternalStorageDirectory()+"/";
	public String currentExport = Environment.getExternalStorageDirectory()+"/";
	/**
	 * Stays true until the permission is known to be held; while true, no render or memory thread
	 * is created.
	 */
	boolean notExternalStoragePermission = true;
	public boolean autosave = false;

	/**
	 * Seconds counted by the background loop, 3 per pass; an autosave is tried once it exceeds 30.
	 */
	float timeAutoSave = 0;
	/**
	 * Percentage of free RAM, written on the UI thread by MemoryInfoUpdater and read by the
	 * background loop to decide whether to autosave.
	 */
	float porcentRAM = 0;
	boolean RenderVisible = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		 
		// Fullscreen is set before setContentView so the layout is inflated into the fullscreen
		// window.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.editor);
		checkMemory();
		// Published before the editors are built; showTriangleNotSupported reaches the activity
		// through this field.
		StaticManager.app = this;

    modelCreator = new ModelCreator(this);
    
		materialEditor = new MaterialEditor(this);
		editor = new DFFEditor(this);
		
		// Below API 23 the permission is granted at install, so resources and preferences load at
		// once. Otherwise a missing permission triggers the request whose answer arrives in
		// onRequestPermissionsResult with code 100.
		if(Build.VERSION.SDK_INT < 23) {
			notExternalStoragePermission = false;
			checkResources();
			loadModifiers();
		}else{
			if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
				notExternalStoragePermission = false;
				checkResources();
				loadModifiers();
			}else{
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
			}
		}
		

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rlRender);
		// Without the permission the layout still loads, but no cache cleanup, render or memory
		// thread happens; granting it relaunches the app so this block runs.
		if(!notExternalStoragePermission) {
			deleteCache();
			render = new WorkScreen();
			customRender = new RenderCustomer();
			screenRender = new GameApplication();
			screenRender.setScreen(render);
			StaticManager.render = render;
			
			RenderView = new FastSmartApp(screenRender, this);
			rl.addView(RenderView);

			// The only place the background loop is started, so there is one loop per activity
			// instance.
			threadCheckMemory();
		}
		lvFrames = (LinearLayout) findViewById(R.id.lvFrames);

		ListView lvOptions = (ListView) findViewById(R.id.lvOptions);
		lvAnimation = (ListView) findViewById(R.id.lvAnim);
		
    tvAnim = (TextView) findViewById(R.id.tvAnim);
    btnMaterial = (Button) findViewById(R.id.viewMat);
    btnOkDetach = (Button) findViewById(R.id.btnDetachOk);

    btnOkDetach.setOnClickListener(this);
    btnMaterial.setOnClickListener(this);
				
		// ModelCreator supplies both the icons and the click handling for the tool list.
		lvOptions.setAdapter(new AdapterImage(this.getApplicationContext(), modelCreator.getIcons()));
		lvOptions.setOnItemClickListener(modelCreator.getListener());
	}

	public void threadCheckMemory() {// Metodo Actualizador de RAM
		// The thread reference is not kept; the loop ends on its own once the activity reports
		// isDestroyed.
		Thread threadCheck = new Thread(new AutoSaveRunnable());
		threadCheck.start();
	}

	public void setVisibilityRender() {
		// Hides the render container when it is shown and shows it when hidden; the flag is
		// flipped afterwards to record the new state.
		if (RenderVisible) {// Oculta o muestra el Render
			((RelativeLayout) findViewById(R.id.rlRender))
					.setVisibility(View.GONE);
		} else {
			((RelativeLayout) findViewById(R.id.rlRender))
					.setVisibility(View.VISIBLE);
		}
		RenderVisible = !RenderVisible;
	}

	@Override
	public void onClick(View v) {
		// Only the material button has a case here, opening the material editor with arguments
		// false and 0.
		switch (v.getId()) {
      case R.id.viewMat:
        materialEditor.showMaterialEditor(false, 0);
        break;

		}
	}

	/**
	 * Warns, without stopping startup, when total RAM is under 512 MiB.
	 */
	public void checkMemory() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		// totalMem is in bytes; dividing by 0x100000 (1,048,576) gives MiB, so a 3 GiB device
		// yields 3072 and shows no dialog, while a device reporting 480 shows it.
		int totalMemory = (int) (mi.totalMem / 0x100000L);
		if (totalMemory < 512) {
			AlertDialog ad = new AlertDialog.Builder(this).create();
			ad.setTitle(getString(R.string.ram_512));
			ad.setIcon(R.drawable.error_icon);
			ad.setMessage(getString(R.string.ram_out_of_memory));
			ad.setButton(getString(R.string.ok),
					new LowMemoryWarningListener());
			ad.show();
		}
	}

	/**
	 * Runs before the engine objects are created, so stale cache files are gone before rendering
	 * starts.
	 */
	public void deleteCache() {
		// borra los archivos de cache (.fsc) viejos
		File f = new File(FSELib.dirEngine);
		if (f.exists()) {
			File[] listFiles = f.listFiles();
			for (int i = 0; i < listFiles.length; i++) {
				String name = listFiles[i].getName();
				// Matches any name ending in the letters fsc, with or without a dot before them;
				// the delete result is ignored.
				if (name.endsWith("fsc")) {
					// The path is rebuilt by concatenation, so it names the listed file only when
					// dirEngine ends with a separator.
					File cacheFile = new File(FSELib.dirEngine + name);
					if (cacheFile.delete())
						;
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 100 is the request code passed in onCreate. A grant relaunches the app so onCreate runs
		// again with the permission; a refusal opens this app's system settings page so the user
		// can grant it there.
		if (requestCode == 100) {
			if (grantResults.length == 1
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				restartApp();
			}else{
				Intent i = new Intent();
	            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
	            i.setData(Uri.fromParts("package", getPackageName(), null));
	            startActivity(i);
			}
		}
	}

	/**
	 * Row 0 starts a fresh import; rows 1 to openNum show stored paths, so with openNum 2 the list
	 * has three rows and row 2 maps to editor.open1.
	 */
	public void showOpened() {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		AlertDialog dialog = ad.create();
		dialog.setTitle(getString(R.string.recent_open));
		ListView lv = new ListView(this);
		String[] items = new String[openNum + 1];
		items[0] = getString(R.string.import_s) + " DFF";
		for (int i = 0; i < openNum; i++) {
			items[i + 1] = AppModifiers.getString("editor.open" + i);
		}
		lv.setAdapter(new AdapterTextMedium(this, items));
		lv.setOnItemClickListener(new RecentFileClickListener(dialog));
		dialog.setView(lv);
		dialog.show();
	}

	/*
	 * Listener de retorno para la funciones abrir guardar e importar objetos
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled picker changes nothing. Request codes: 0 open,
		// 1 import, 2 IFP, 3 only records the folder, 4 save, 5 export.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 0:// abrir
				// The picker returns a file Uri, so getPath yields a file-system path.
				File opened = new File(data.getData().getPath());
				currentImport = opened.getParent();

				// open, unlike openDff, skips the TXD and size checks and closes whatever the
				// render already shows.
				open(data.getData().getPath());
				break;
			case 1:// importar
				if (isReplaceDFF) {
					loadAndReplaceDFF(data.getData().getPath());
				} else {
					if (isNewGeometry) {
						loadAndAddDFF(data.getData().getPath());
					} else {
						if (dffFile == null) {
							File file = new File(data.getData().getPath());
							this.currentImport = file.getParent();
							// A path not yet stored is appended while fewer than 10 are stored.
							// Once 10 are stored, slot 0 is overwritten whether or not the path is
							// already listed: with openNum 10 the new path replaces editor.open0
							// and openNum stays 10.
							if (!AppModifiers.existParamString(data
									.getData().getPath()) && openNum < 10) {
								AppModifiers.setString(
										"editor.open" + openNum, data
												.getData().getPath());
								openNum++;
							} else if (openNum >= 10)
								AppModifiers.setString(
										"editor.open" + 0, data.getData()
										.getPath());
							// Opened with the TXD check on and the size check active.
							openDff(data.getData().getPath(), true, false);
						} else {
							Toast.makeText(
									this,
									"No se puede importar cuando ya esta abierto otro dff\n\nCould not import when already opened another dff",
									Toast.LENGTH_LONG).show();
						}
					}
				}
				break;
			case 2:
				File file = new File(data.getData().getPath());
				this.currentImport = file.getParent();
				// Replaces any earlier IFP; list positions follow the reader's animation order, so
				// a clicked position is used directly as the animation index.
				anim.ifp = new IFPReader(file.getPath());
				tvAnim.setVisibility(View.VISIBLE);
				tvAnim.setText(file.getName());
				lvAnimation.setVisibility(View.VISIBLE);
				ArrayList<String> names = new ArrayList<String>();
				for (IFPAnim a : anim.ifp.animations)
					names.add(a.name);
				lvAnimation.setAdapter(new AdapterTextSmall(this, names));
				lvAnimation.setOnItemClickListener(new AnimationItemClickListener());
				break;
			case 3:
				file = new File(data.getData().getPath());
				this.currentImport = file.getParent();
				break;
			case 4:
				file = new File(data.getData().getPath());
				this.currentExport = file.getParent();
				save(data.getData().getPath());
				break;
			case 5:
				// Both the Save and Export DFF menu items arrive here. On the custom-geometry path
				// the export folder is not updated.
				if (!isExportCustomDFF) {
					file = new File(data.getData().getPath());// exportar dff
					this.currentExport = file.getParent();
					exportdff(data.getData().getPath());
				} else
					editor.ExtractGeometryDFF(data.getData().getPath(), 's');
				break;

			}
			break;
		}
	}

	/**
	 * Shows its dialogs and title through runOnUiThread, so it can run off the UI thread. It reads
	 * every model first, and one null model aborts with a corruption error before anything reaches
	 * the render.
	 */
	public void openDFF(String path, boolean delCache) {
		DFFReader dffModel = new DFFReader(path, true, false);
		dffModel.setCleanCache(false);
		final ModelObject[] models = dffModel.getModels();

		for (int i = 0; i < models.length; i++) {
			if (models[i] == null) {
				runOnUiThread(new CorruptFileErrorRunnable());
				return;
			}

			// Models whose name ends in _vlo are loaded but hidden.
			if(models[i].getNameID().endsWith("_vlo")){
				models[i].setVisibility(false);
			}
			models[i].getMesh().setTexturesPath(texPath);
		}

		String name = (new File(path)).getName();
		// The TXD name is the DFF name up to its first dot plus .txd, in the same folder, so
		// car.v2.dff looks for car.txd.
		String texdicPath = texPath + name.substring(0, name.indexOf("."))
				+ ".txd";
		if ((new File(texdicPath)).exists()) {
			texdicPath = texPath + name.substring(0, name.indexOf("."))
					+ ".txd";
			File file = new File(texdicPath);
			long size = file.length();
			// Only a TXD smaller than 2199000 bytes is unpacked; each texture that is found is
			// saved as <texture>.png beside the DFF, and a texture that is not found is skipped.
			if (size < 2199000) {

				texdicPath = texPath + name.substring(0, name.indexOf("."))
						+ ".txd";
				TXDLoader textures = new TXDLoader(texdicPath);
				for (int i = 0; i < models.length; i++) {
					for (int k = 0; k < models[i].getMesh().getNumParts(); k++) {
						PNGImage image = textures.FindTextures(models[i]
								.getMesh().getPart(k).material.texture);
						if (image != null)
							image.save(new File(path).getParent()
									+ "/"
									+ models[i].getMesh().getPart(k).material.texture
									+ ".png");
					}
				}
			}
		}

		runOnUiThread(new TitleWaitRunnable());
		// Models are added only after all textures are written, so their PNGs already exist on
		// disk.
		render.addModels(models);

		// A skinned clump is kept as the skeleton that animations load onto.
		if (dffModel.getClump().isSkin) {
			anim.skin = dffModel.getClump();
			anim.skeletonName = dffModel.getClump().name;
		}
	}

	public void addObject(Data object) {
		objects.add(object);
	}

	/**
	 * Rebuilds the whole tree on each call: the frame hierarchy first, then every entry in
	 * objects. The old view is removed before the new one is added, and when no DFF is open the
	 * panel is just emptied.
	 */
	public void updateTreeList() {
		TreeNode root = TreeNode.root();

		if (dffFile != null) {
			TreeNode frameRoot = new Utils.TreeFrame(
					dffFile.getFrameRoot()).getChilds();
			root.addChild(frameRoot);

			TreeNode tree;
			for (Data d : objects) {
				tree = new TreeNode(d);
				root.addChild(tree);
			}

			final AndroidTreeView treeView = new AndroidTreeView(
					getApplicationContext(), root);
			treeView.setDefaultAnimation(false);
			treeView.setUse2dScroll(true);

			treeView.setDefaultViewHolder(TreeHolder.class);
			treeView.collapseAll();
			treeView.setDefaultContainerStyle(R.style.TreeNodeStyle);

			treeView.setDefaultNodeClickListener(new TreeItemClickListener());
			lvFrames.removeAllViews();
			lvFrames.addView(treeView.getView());
		} else {
			lvFrames.removeAllViews();
		}
	}

	/**
	 * Back presses counted since the exit dialog was last dismissed with No.
	 */
	int back = 0;

	@Override
	public void onBackPressed() {
		// The first press is swallowed; the second and later ones open the exit dialog. Choosing
		// No resets the count.
		if (back < 1) {
			back++;
		} else {
			showDialogCloses(true);
		}
	}

	/**
	 * With isExit true the Yes button finishes the activity; with false it drops the model and
	 * relaunches. setButton2 places Yes on the negative slot and setButton places No on the
	 * positive slot.
	 */
	public void showDialogCloses(boolean isExit) {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setIcon(R.drawable.error_icon);
		ad.setTitle(getString(R.string.close_instances));
		ad.setMessage(getString(R.string.close_message));
		ad.setButton2(getString(R.string.cls_yes),
				new ExitOrRestartListener(isExit));
		ad.setButton(getString(R.string.cls_no), new ResetBackListener());
		ad.show();
	}

	public void showErrorMessage(String error, DialogInterface.OnClickListener click) {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setIcon(R.drawable.fail);
		ad.setTitle(getString(R.string.error_title));
		ad.setMessage(error);
		// Not cancelable, so the dialog closes only through its button, and the caller's listener
		// runs at that point.
		ad.setCancelable(false);
		ad.setButton(getString(R.string.ok), click);
		ad.show();
	}

	/**
	 * The first button runs the caller's listener; the second opens the same DFF with checkTXD
	 * false, so the large TXD is ignored while the file-size limit still applies.
	 */
	public void showUseTXD(String path, DialogInterface.OnClickListener click) {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setIcon(R.drawable.error_icon);
		ad.setTitle(getString(R.string.txd_info));
		ad.setMessage(getString(R.string.txd_msg));
		ad.setCancelable(false);
		ad.setButton(getString(R.string.down_txd), click);
		ad.setButton2(getString(R.string.ok), new OpenDffSkipTxdCheckListener(path));
		ad.show();
	}

	/**
	 * On success the first button tries to launch an external tool and a second button just
	 * closes. On error there is a single OK, whose listener does nothing because isError is true.
	 */
	public void showExported(boolean isError, String file) {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setIcon((isError) ? R.drawable.fail : R.drawable.done);
		ad.setTitle((isError) ? getString(R.string.dff_exp_yes_error)
				: getString(R.string.dff_exp_no_error));
		ad.setMessage(((isError) ? getString(R.string.dff_exp_ye_info)
				: getString(R.string.dff_exp_ne_info)) + "\n" + file);
		ad.setCancelable(false);
		ad.setButton(getString((!isError) ? R.string.dff_exp_install
				: R.string.ok), new InstallImgToolListener(isError));
		if (!isError)
			ad.setButton2(getString(R.string.ok), new ExportedOkListener());
		ad.show();
	}

	/**
	 * Order of checks: a same-named TXD above 2199000 bytes stops here with the download dialog. A
	 * DFF above 9.5 MiB (9,961,472 bytes) shows an error whose OK retries with the size check
	 * skipped. Otherwise the load task starts.
	 */
	public void openDff(String path, boolean checkTXD, boolean skipCheckSize) {
		// texPath is set before any check returns, so it already points at this file's folder even
		// when loading is deferred to a dialog.
		texPath = (new File(path)).getParent() + "/";
		String name = (new File(path)).getName();
		if (checkTXD) {
			String texdicPath = texPath + name.substring(0, name.indexOf("."))
					+ ".txd";
			if ((new File(texdicPath)).exists()) {
				texdicPath = texPath + name.substring(0, name.indexOf("."))
						+ ".txd";
				File file = new File(texdicPath);
				long size = file.length();
				if (size > 2199000) {
					showUseTXD(path,
							new OpenTxdDownloadListener());
					return;
				}
			}
		}

		File f = new File(path);

		if (!skipCheckSize && f.length() > 9.5 * 1024 * 1024) {
			showErrorMessage(getString(R.string.error_exceed_limits),
					new OpenDffOversizeListener(path));
		} else {
			dialog = new SpotsDialog(this,
					StaticManager.getString(R.string.init));
			dialog.show();

			// create a loadDFF task and send a path dff

			new TaskCreate().execute(path);
		}
	}

	/**
	 * Runs the same export task as exportdff(String), on the current dffFile.
	 */
	public void save(String path) {
		dialog = new SpotsDialog(this,
				StaticManager.getString(R.string.export));
		dialog.show();
		new TaskExportDFF(dffFile).execute(path);
	}

	public void open(String path) {
		texPath = (new File(path)).getParent() + "/";
		if (dffFile != null)
			render.closesAll();

		dialog = new SpotsDialog(this, StaticManager.getString(R.string.init));
		dialog.show();

		new TaskCreate().execute(path);
	}

	public void exportifp() {
		dialog = new SpotsDialog(this,
				StaticManager.getString(R.string.exp_ifp));
		dialog.show();
		new TaskExportIFP().execute();
	}

	public void exportdff(String path) {
		dialog = new SpotsDialog(this,
				StaticManager.getString(R.string.export));
		dialog.show();
		new TaskExportDFF(dffFile).execute(path);
	}

	/**
	 * Exports the given model instead of the open one.
	 */
	public void exportdff(DFFSDK dffFile, String path) {
		dialog = new SpotsDialog(this,
				getString(R.string.export));
		dialog.show();
		new TaskExportDFF(dffFile).execute(path);
	}

	public void exportobj(int framenum, String path) {
		dialog = new SpotsDialog(this, getString(R.string.export));
		dialog.show();
		// The frame index travels to the task as its second string argument.
		new TaskImportExportOBJ(true).execute(path, framenum + "");

	}

	/**
	 * The TaskLoadDFF flag is the only difference from loadAndAddDFF: false here replaces the
	 * geometry, true there adds it.
	 */
	public void loadAndReplaceDFF(String path) {
		dialog = new SpotsDialog(this, getString(R.string.replace));
		dialog.show();

		TaskLoadDFF load = new TaskLoadDFF(false);
		load.execute(path);
	}

	public void importOBJ(final ModelObject m) {
    
	}

	public void loadAndAddDFF(String path) {
		dialog = new SpotsDialog(this, getString(R.string.replace));
		dialog.show();

		TaskLoadDFF load = new TaskLoadDFF(true);
		load.execute(path);
	}

	public void checkResources() {
		// Unpacks only when FSELib reports it is needed; the task receives the already-shown
		// progress dialog.
		if (FSELib.isNeedUnzipRes()) {
			new LoadResources(ProgressDialog.show(this,
					"Por favor Espere", "Iniciando")).execute();
		}
	}

	@Override
	protected void onDestroy() {
		// RenderView is null when the permission was missing at startup.
		if (RenderView != null)
			RenderView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Starts this package's launch activity with FLAG_ACTIVITY_CLEAR_TOP, which removes activities
	 * above an existing instance of it; a fresh onCreate then sees the current permission state.
	 */
	public void restartApp() { // reinicia la aplicacion
		Intent mStartActivity = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mStartActivity);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    Intent intent; 
		// Every browser intent carries title, type, ext and the start folder. The request code
		// chosen here selects the branch in onActivityResult.
		switch (item.getItemId()) {
			case R.id.menuImportDFF :
				showOpened();
				break;
			case R.id.menuOpen :
				if (!new File(currentImport).exists())
					currentImport = Environment.getExternalStorageDirectory()
							+ "/";
				intent = new Intent(this, FileBrowser.class);
				intent.putExtra("title", getString(R.string.open) + " DFF");
				intent.putExtra("type", 0);
				intent.putExtra("ext", ".dff");
				intent.putExtra("current", currentImport);
				startActivityForResult(intent, 0);
				break;
			case R.id.menuImportIFP :
				if (!new File(currentImport).exists())
					currentImport = Environment.getExternalStorageDirectory()
							+ "/";
				intent = new Intent(this, FileBrowser.class);
				intent.putExtra("title", getString(R.string.imp_ifp));
				intent.putExtra("type", 0);
				intent.putExtra("ext", ".ifp");
				intent.putExtra("current", currentImport);
				startActivityForResult(intent, 2);
				break;
			case R.id.menuRate :
				Toast.makeText(getApplicationContext(),getString(R.string.toast_info), Toast.LENGTH_LONG).show();
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID");
				intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				break;
			case R.id.menuSave :
				if (!new File(currentExport).exists())
					currentExport = Environment.getExternalStorageDirectory()
							+ "/";
				intent = new Intent(getApplicationContext(), FileBrowser.class);
				intent.putExtra("title", getString(R.string.save) + " DFF");
				intent.putExtra("type", 1);
				intent.putExtra("current", currentExport);
				intent.putExtra("ext", ".dff");
				// Save uses request 5, so its result goes through the export branch rather than
				// case 4.
				startActivityForResult(intent, 5);
				break;
			case R.id.menuExportDFF :
				if (!new File(currentExport).exists())
					currentExport = Environment.getExternalStorageDirectory()
							+ "/";
				intent = new Intent(getApplicationContext(), FileBrowser.class);
				intent.putExtra("title", getString(R.string.export) + " DFF");
				intent.putExtra("type", 2);
				intent.putExtra("current", currentExport);
				intent.putExtra("ext", ".dff");
				startActivityForResult(intent, 5);
				break;
			case R.id.menuExportIFP :
				exportifp();
				break;
			case R.id.menuReset :
				// Without the storage permission no render was created.
				if (render != null)
					render.resetCamera();
				break;

			case R.id.menuClose :
				showDialogCloses(false);
				break;
			case R.id.menuExit :
				// Exit drops the model and finishes without a confirmation dialog.
				dffFile = StaticManager.dffFile = null;
				finish();
				break;
			case R.id.menuSettingDFF :
				editor.showDFFOptions();
			break;
			case R.id.menuContact :
				contact();
			break;
			case R.id.menuSettingApp :
				intent = new Intent(getApplicationContext(), SettingsApp.class);
				startActivity(intent);
			break;
		}
		// Returns the superclass result even for items handled above.
		return super.onOptionsItemSelected(item);
	}

	public void contact() { 
		 
		AlertDialog ad =new AlertDialog.Builder(this).create();
		ad.setIcon(R.drawable.ic_contact);
		ad.setTitle(getString(R.string.contact_dev));
		final EditText text = new EditText(this);
		text.setHint(getString(R.string.information));
		ad.setView(text);
		// The typed text is read only when Send is pressed, through the listener holding the
		// EditText.
		ad.setButton(getString(R.string.send),new ContactEmailDialogListener(text));
		ad.show();
	}

	/**
	 * Asks for the speed (tenths, 1.0 in the middle) and looping of the animation at index, and
	 * loads it on OK.
	 */
	public void showLoadAnimation(String name, int index) {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setTitle(getString(R.string.anim_options));
		ad.setMessage(getString(R.string.anim_name) + " " + name);
		View view = getLayoutInflater().inflate(R.layout.abc_anim_load, null);
		SeekBar speed = (SeekBar) view.findViewById(R.id.sbSpeedAnim);
		// Progress runs from 0 to 20 and LoadAnimationListener divides it by 10, so speed ranges
		// from 0.0 to 2.0; moving the bar to 15 loads at 1.5.
		speed.setMax(20);
		speed.setProgress(10);
		CheckBox loop = (CheckBox) view.findViewById(R.id.cbloopAnim);
		ad.setView(view);
		ad.setButton(getString(R.string.anim_ok), new LoadAnimationListener(index, speed, loop));
		ad.setButton2(getString(R.string.anim_cancel), new CancelClickListener());
		ad.show();
	}

	public void showTriangleNotSupported() { 
		// Goes through StaticManager.app, which onCreate set to this activity.
		StaticManager.app.showErrorMessage(StaticManager
							.getString(R.string.error_isInvalidTriangle),new TriangleErrorDismissListener());
	}

	/**
	 * Restores state only when AppModifiers.load succeeds. The welcome dialog appears when
	 * app.first is missing or when the installed versionCode is greater than the stored
	 * app.version. Its OK sets app.first, and saveModifiers stores the current version on the next
	 * background pass.
	 */
	public void loadModifiers() {
		if (AppModifiers.load()) {
			if (AppModifiers.existModifier("editor.ci"))
				currentImport = AppModifiers.getString("editor.ci");
			if (AppModifiers.existModifier("editor.ce"))
				currentExport = AppModifiers.getString("editor.ce");
			if (AppModifiers.existModifier("editor.openNum"))
				openNum = AppModifiers.getInt("editor.openNum");
			if (AppModifiers.existModifier("dff.autosave"))
				autosave = AppModifiers.getBoolean("dff.autosave");

			try {// Controla primer inicio de la aplicacion
				int version = getPackageManager().getPackageInfo(
						getPackageName(), 0).versionCode;
				if (!AppModifiers.existModifier("app.first")
						|| version > AppModifiers.getInt("app.version")) {
					AlertDialog ad = new AlertDialog.Builder(this).create();
					ad.setTitle(getString(R.string.welcome));
					ad.setIcon(R.drawable.ic_launcher);
					ad.setCancelable(false);
					ad.setMessage(getString(R.string.error_update));

					ad.setButton(getString(R.string.ok),
							new FirstRunConfirmListener());
					ad.show();

				}
			} catch (PackageManager.NameNotFoundException e) {
			}

		}
	}

	/**
	 * Called by the background loop about every 3 seconds. It writes the version, recent count and
	 * folders, while the recent paths themselves are written in onActivityResult.
	 */
	public void saveModifiers() {
		try {
			AppModifiers.setInt("app.version", getPackageManager()
					.getPackageInfo(getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
		}

		AppModifiers.setInt("editor.openNum", openNum);
		AppModifiers.setString("editor.ci", currentImport);
		AppModifiers.setString("editor.ce", currentExport);
		AppModifiers.save();
	}

	class AnimationItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The list position doubles as the animation index in the loaded IFP.
			showLoadAnimation((String) parent.getItemAtPosition(position) ,position);
		}
	}
	
	class ResetBackListener implements android.content.DialogInterface.OnClickListener {

		public void onClick(DialogInterface di, int which) 
		{
			back = 0;
		}
	}
	
	class InstallImgToolListener implements android.content.DialogInterface.OnClickListener{
		final private  boolean isError;
		InstallImgToolListener(final boolean isError){
			this.isError = isError;
		}
		
		/**
		 * Only the success dialog launches the tool. getLaunchIntentForPackage returns null for a
		 * package that is not installed, the resulting startActivity exception is caught, and a
		 * toast is shown.
		 */
		public void onClick(DialogInterface di, int which) {
			if(!isError){
				try{// Intentar Abrir el programa
					PackageManager manager = getPackageManager();
					Intent openImgTool = manager.getLaunchIntentForPackage("by.lsdsl.gta.imgtool");
					startActivity(openImgTool);
				}catch(Exception e){
					Toast.makeText(getApplicationContext(), getString(R.string.dff_inst_noa), Toast.LENGTH_LONG).show();
				}
			}
		}
		
		class InstallCancelListener implements android.content.DialogInterface.OnClickListener{

			public void onClick(DialogInterface di, int which) {
			}
		}
	}
	
	class RecentFileClickListener implements AdapterView.OnItemClickListener {
		final private AlertDialog dialog;
		RecentFileClickListener(final AlertDialog d ){
			this.dialog = d;
		}
		/**
		 * Row 0 opens the file browser with request 1. Other rows map to the stored path at
		 * position-1 and are refused while a model is open; in that case the dialog stays up.
		 */
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (position == 0) {// Open Default
				if (!new File(currentImport).exists())
					currentImport = Environment
							.getExternalStorageDirectory() + "/";
				Intent intent = new Intent(getApplicationContext(),
						FileBrowser.class);
				intent.putExtra("title",
						getString(R.string.import_s) + " DFF");
				intent.putExtra("current", currentImport);
				intent.putExtra("type", 0);
				intent.putExtra("ext", ".dff");
				dialog.dismiss();
				startActivityForResult(intent, 1);
			} else {// Open From dffFile manager
				
				if (dffFile == null) {
					
					dialog.dismiss();
					String path = AppModifiers.getString
							("editor.open" + (position - 1));
					// A stored path whose file is gone only shows a toast, and the entry is kept.
					if ((new File(path)).exists())
						openDff(path, true, false);
					else
						Toast.makeText(getApplicationContext(),
								getString(R.string.file_not_exist), Toast.LENGTH_LONG)
								.show();
				} else {
					Toast.makeText(getApplicationContext(),"No se puede importar cuando ya esta abierto otro dff\n\nCould not import when already opened another dff", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	class LowMemoryWarningListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			Toast.makeText(getApplicationContext(),
					"Test on a high-end telephone phone", Toast.LENGTH_LONG).show();
		}
	}

	class LoadAnimationListener implements DialogInterface.OnClickListener {
		final private int index;
		final private SeekBar speed;
		final private CheckBox loop;
		LoadAnimationListener(int index, SeekBar speed, CheckBox loop) {
			this.index = index;
			this.speed = speed;
			this.loop = loop;
		}
		public void onClick(DialogInterface di, int which) {
			// Seek bar and check box are read when OK is pressed, not when the dialog was built.
			animEditor.loadAnimator(index, speed.getProgress() / 10f, loop.isChecked());
		}
	}

	class CancelClickListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface di, int which) {}
	}
	
	class DismissClickListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface d, int which) { 
		}
	}

	class OpenDffOversizeListener implements
			android.content.DialogInterface.OnClickListener {
		final private String path;
		OpenDffOversizeListener(String path) {
			this.path = path;

		}
		public void onClick(DialogInterface di, int which) {
			// Called after the oversize error; checkTXD false and skipCheckSize true let the load
			// start at once.
			openDff(path, false, true);
		}
	}

	class OpenDffSkipChecksListener implements
			android.content.DialogInterface.OnClickListener {
		final private String path;
		OpenDffSkipChecksListener(String path) {
			this.path = path;
		}
		public void onClick(DialogInterface di, int which) {
			openDff(path, false, true);
		}
	}

	class OpenDffSkipTxdCheckListener implements
			android.content.DialogInterface.OnClickListener {
		final private String path;
		OpenDffSkipTxdCheckListener(String path) {
			this.path = path;
		}
		public void onClick(DialogInterface di, int which) {
			// Skips only the TXD check; a DFF over 9.5 MiB still goes through the size error.
			openDff(path, false, false);
		}
	}

	class ExportedOkListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface v, int which) {
		}
	}

	class ContactEmailListener implements DialogInterface.OnClickListener {
		final private EditText text;
		ContactEmailListener(final EditText t){
			this.text = t;
		}
		/**
		 * Builds an ACTION_SEND intent with the typed text as body and a fixed recipient and
		 * subject, then lets the user pick the sending app.
		 */
		public void onClick(DialogInterface v, int which) {
			final String data = text.getText().toString();	
			
			final Intent email = new Intent(Intent.ACTION_SEND);
			email.putExtra(Intent.EXTRA_EMAIL, new String[]{ "support@mail.example"});
			email.putExtra(Intent.EXTRA_TEXT, data);
			email.putExtra(Intent.EXTRA_SUBJECT, "SAM Editor");
			email.setType("plain/text");
			startActivity(Intent.createChooser(email, "Select GMAIL"));
			
		}
	}

	class WelcomeConfirmListener implements DialogInterface.OnClickListener {
	 
		public void onClick(DialogInterface v, int which) {
			AppModifiers.setBoolean("app.first", true);
			Toast.makeText(getApplicationContext(), getString(R.string.toast_info), Toast.LENGTH_LONG).show();

		}
	}

	class ContactEmailDialogListener implements DialogInterface.OnClickListener {
		final private EditText text;
		ContactEmailDialogListener(final EditText t){
			this.text = t;
		}
		/**
		 * Same send flow as ContactEmailListener; contact() attaches this one to its Send button.
		 */
		public void onClick(DialogInterface v, int which) {
			final String data = text.getText().toString();	
			
			final Intent email = new Intent(Intent.ACTION_SEND);
			email.putExtra(Intent.EXTRA_EMAIL, new String[]{ "support@mail.example"});
			email.putExtra(Intent.EXTRA_TEXT, data);
			email.putExtra(Intent.EXTRA_SUBJECT, "SAM Editor");
			email.setType("plain/text");
			startActivity(Intent.createChooser(email, "Select GMAIL"));
			
		}
	}
	
	class FirstRunConfirmListener implements DialogInterface.OnClickListener {
	 
		/**
		 * Setting app.first hides the welcome dialog on later starts unless the versionCode rises
		 * above the stored app.version.
		 */
		public void onClick(DialogInterface v, int which) {
			AppModifiers.setBoolean("app.first", true);
			Toast.makeText(getApplicationContext(), getString(R.string.toast_info), Toast.LENGTH_LONG).show();

		}

		
		
	}
	
	
	class TriangleErrorDismissListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface v, int which) {
		}
	}

	class OpenTxdDownloadListener2 implements DialogInterface.OnClickListener {

		public void onClick(DialogInterface v, int which) {

			Uri uri = Uri.parse("https://downloads.example/txd");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	class OpenTxdDownloadListener implements DialogInterface.OnClickListener {
		/**
		 * Opens the TXD download page in whatever app handles ACTION_VIEW for the link.
		 */
		public void onClick(DialogInterface v, int which) {

			Uri uri = Uri.parse("https://downloads.example/txd");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	class ExitOrRestartListener implements DialogInterface.OnClickListener {
		final private boolean exit;

		ExitOrRestartListener(boolean isExit) {
			this.exit = isExit;
		}

		/**
		 * Both drop the open DFF; Exit then finishes the activity, Close relaunches through the
		 * launcher intent.
		 */
		public void onClick(DialogInterface di, int which) {
			dffFile = StaticManager.dffFile = null;
			if (exit)
				finish();
			else {
				restartApp();
			}
		}
	}

	class TreeItemClickListener implements TreeNode.TreeNodeClickListener {
		@Override
		public void onClick(TreeNode node, Object value) {
			// Nodes carry Data values; geometry nodes open geometry options by name, and all
			// others open frame options with the whole item.
			final Data item = (Data) value;
			if (item.hasGeometry()) {
				editor.showOptionsGeometry(item.name);
			} else {
				editor.showFrameOptions(item);
			}
		}
	}

	class TitleWaitRunnable implements Runnable {
		public void run() {
			// Posted by openDFF just before models are added to the render.
			setTitle(getString(R.string.app_name)
					+ " - "
					+ getString(R.string.wait));
		}
	}

	class CorruptFileErrorRunnable implements Runnable {
		public void run() {
			// Posted from openDFF when a model is null; the dialog's OK only closes it.
			showErrorMessage(getString(R.string.error_corrupt),
					new CorruptFileDismissListener());
		}
		class CorruptFileDismissListener implements DialogInterface.OnClickListener {
			public void onClick(DialogInterface v, int which) {
			}
		}
	}

	/**
	 * Background loop started once from onCreate, only after storage permission is held; it ends
	 * when its activity is destroyed (a restart recreates the activity, which starts its own).
	 * Every 3 seconds it refreshes the RAM label on the UI thread, then persists preferences, and
	 * it may autosave the open DFF.
	 */
	class AutoSaveRunnable implements Runnable {
		public void run() {
			while (!isDestroyed()) {
				// The label update is posted to the UI thread first, so porcentRAM may still hold
				// the previous value when the autosave check below reads it.
				runOnUiThread(new MemoryInfoUpdater());
				try {
					// An interrupt skips this pass's preference save, but the loop continues.
					Thread.sleep(3000);
					saveModifiers();
				} catch (InterruptedException e) {
				}

				// The timer advances only while autosave is on and a model is open: 3, 6 and so on
				// up to 33, so a save is tried on the eleventh pass. It is reset whether or not
				// the save ran, so a pass with too little free RAM waits another full window.
				if (autosave && dffFile != null) {
					timeAutoSave += 3;
					if (timeAutoSave > 30) {
						if (porcentRAM > 24)
							new DFFStream().saveDFF(dffFile, texPath + dffFile.name + "_save.dff", null, false);
						timeAutoSave = 0;
					}
				}
			}
		}
		class MemoryInfoUpdater implements Runnable {

			public void run() {
				ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
				ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				activityManager.getMemoryInfo(mi);
				// Bytes divided by 0x40000000 give GiB, so 1.5 GiB free of 4 GiB gives porcentRAM
				// 37.5. memoryRAM is stored in MiB instead.
				float availableMemory = (float) mi.availMem / 0x40000000L;
				StaticManager.memoryRAM = (int) (mi.availMem / 0x100000L);
				float totalMemory = (float) mi.totalMem / 0x40000000L;
				porcentRAM = (availableMemory / totalMemory) * 100;

				// Below 25 percent free the label turns red; 24.9 is red and 25.0 is black.
				if (porcentRAM < 25)
					((TextView) findViewById(R.id.deviceModel)).setTextColor(Color.red.toRGBA());
				else
					((TextView) findViewById(R.id.deviceModel)).setTextColor(Color.black.toRGBA());
				((TextView) findViewById(R.id.deviceModel))
						.setText(new StringBuffer().append(Build.MODEL + " ")
								.append(String.format("%.2f", porcentRAM) + "% RAM ")
								.append(String.format("%.2f GB", totalMemory))
								.toString());
			}
		}
	}
}
