package com.brametec.fb;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class FileBrowser extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * 0 means open a file whose path ends with the extension, 2 relabels the save button as
     * export, and any other nonzero value saves.
     */
    int type = 0;
    /**
     * Used both as the suffix open() checks for and as the suffix save() appends to the typed
     * name.
     */
    String extension = "";
    String title = "";
    ListView fileList;
    Button btnsave;
    EditText etName;
    /**
     * current is the directory being shown, and save() writes into it; root is the starting
     * directory, taken from the "current" extra.
     */
    File current, root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_file_browser);

        // The launching intent must carry extras, because info is dereferenced with no null check.
        Bundle info = getIntent().getExtras();
        type = info.getInt("type");
        extension = info.getString("ext");
        root = new File(info.getString("current"));
        title = info.getString("title");

        setTitle(title + " - " + root.getAbsolutePath());

        // current must be assigned before listing, because a failed listing calls browser(), which
        // reassigns current; the identity check below relies on that.
        current = root;

        fileList = (ListView) findViewById(R.id.fbList);
        ListLines adapter = new ListLines(getApplicationContext(), getListOrdered(root), root);

        // A root that cannot be listed was replaced by external storage, which is already shown.
        if (current == root)
            fileList.setAdapter(adapter);
        fileList.setOnItemClickListener(this);

        etName = (EditText) findViewById(R.id.etname);
        if (type == 0) {
            LinearLayout saveFragment = (LinearLayout) findViewById(R.id.fragmentSave);
            saveFragment.setVisibility(View.GONE);
            etName.setVisibility(View.GONE);
        }

        btnsave = (Button) findViewById(R.id.btnsave);
        if (type != 0) {
            if (type == 2) {
                btnsave.setText(getString(R.string.fb_export));
            }
            btnsave.setOnClickListener(this);
        } else {
            btnsave.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter items are bare names, so the full path is rebuilt against the current directory.
        String info = (String) parent.getItemAtPosition(position);

        String fullPath = current + "/";
        fullPath += info;

        browser((new File(fullPath)).getAbsolutePath());
    }

    @Override
    public void onClick(View v) {
        if (v == btnsave) {
            save(current);
        }
    }

    /**
     * Entered from item clicks, from back navigation and from the listing fallback, so it is the
     * single place where current changes.
     */
    public void browser(String path) {
        File f = new File(path);
        if (f.isDirectory()) {
            current = f;

            setTitle(title + " - " + current.getAbsolutePath());

            ListLines adapter = new ListLines(getApplicationContext(), getListOrdered(f), f);
            // A directory that cannot be listed was replaced by external storage, already shown.
            if (current == f)
                fileList.setAdapter(adapter);
        } else {
            // In save mode, tapping an existing file does not return it; it only prefills the name
            // field so the user can overwrite or adapt it.
            if (type == 0) {
                open(f);
            } else {
                // Use the file name without its extension as the save name
                String name = f.getName();
                // The first dot is used, so "car.old.dff" becomes "car", and a name without a dot
                // is kept whole.
                int dot = name.indexOf(".");
                etName.setText(dot >= 0 ? name.substring(0, dot) : name);
            }
        }
    }

    public void open(File file) {
        // The check is a plain case-sensitive suffix test on the full path; an empty extension
        // accepts every file.
        if (file.getAbsolutePath().endsWith(extension)) {
            Intent i = new Intent();
            // The path is concatenated without encoding, so spaces or special characters pass into
            // the Uri as they are.
            i.setData(Uri.parse("file://" + file.getAbsolutePath()));
            setResult(RESULT_OK, i);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "No es Archivo " + extension + " : " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }

    public void save(File file) {
        // No result is set and the screen stays open if current is not a directory.
        if (file.isDirectory()) {
            Intent i = new Intent();
            i.setData(Uri.parse("file://" + file.getAbsolutePath() + "/" + etName.getText().toString() + extension));
            setResult(RESULT_OK, i);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back navigates; other keys, such as volume, keep their usual handling.
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        try {
            // A parent path of length 1 is the filesystem root "/", so pressing back from a
            // top-level directory closes the screen and does not go up. Any exception, such as a
            // null parent, is swallowed, and true is returned.
            if (current.getParent().length() != 1) {
                browser(current.getParent());
            } else {
                finish();
            }
        } catch (Exception err) {
        }
        return true;
    }

    /**
     * Returns the names in one directory, with subdirectories first and then files, each group
     * sorted.
     */
    private ArrayList<String> getListOrdered(File external) {
        ArrayList<String> list = null, dir = null, file = null;
        try {

            // list() gives null for an unreadable or non-directory path, and Arrays.asList then
            // throws, which sends control to the catch block.
            list = new ArrayList<String>(Arrays.asList(external.list()));

            dir = new ArrayList<String>();
            file = new ArrayList<String>();

            for (String s : list) {
                // Each name is joined to the parent path to test whether it is a directory, at the
                // cost of one filesystem check per entry.
                File x = new File(external + "/" + s);
                if (x.isDirectory()) {
                    dir.add(s);
                } else {
                    file.add(s);
                }
            }

            // The String order is case-sensitive, so "Zeta" sorts before "alpha".
            Collections.sort(dir);
            Collections.sort(file);

            list.clear();
            for (String s : dir) {
                list.add(s);
            }
            for (String s : file) {
                list.add(s);
            }

        } catch (Exception e) {
            // This falls back to external storage, which browser() makes current and shows, so
            // the caller keeps that list. External storage that cannot be listed itself stays
            // current, with an empty list.
            if (!external.equals(Environment.getExternalStorageDirectory()))
                browser(Environment.getExternalStorageDirectory() + "/");

            Toast.makeText(this, "Not can't access to the directory", Toast.LENGTH_LONG).show();

            // Prevent null pointer error
            list = new ArrayList<String>();
            dir = new ArrayList<String>();
            file = new ArrayList<String>();
        }

        return list;
    }

    /**
     * Adapter over bare names; dirs is the directory those names live in, and it is needed to tell
     * folders from files when drawing.
     */
    public class ListLines extends ArrayAdapter<String> {

        Context c;
        private final FileBrowser fbrowser = FileBrowser.this;
        File dirs;

        public ListLines(Context context, ArrayList<String> names, File dirs) {
            super(context, R.layout.abc_file_adapter, names);
            this.c = context;
            this.dirs = dirs;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // A fresh row is inflated on every call and convertView is not reused.
            View customView = inflater.inflate(R.layout.abc_file_adapter, null);

            String info = getItem(position);
            TextView tvlist = (TextView) customView.findViewById(R.id.tvName);
            ImageView imgfile = (ImageView) customView.findViewById(R.id.ivFile);

            String temp = dirs + "/";
            temp += info;

            File infoFile = new File(temp);

            // The directory test comes first, so a folder named like "x.dff" still shows the
            // folder icon; the suffix tests are case-sensitive.
            if (infoFile.isDirectory()) {
                imgfile.setImageResource(R.drawable.fsm_folder);
            } else if (info.endsWith(".dff")) {
                imgfile.setImageResource(R.drawable.img_dff);
            } else if (info.endsWith(".exm") || info.endsWith(".rxg")) {
                imgfile.setImageResource(R.drawable.expansion);
            } else if (info.endsWith(".ifp")) {
                imgfile.setImageResource(R.drawable.animation);
            } else {
                imgfile.setImageResource(R.drawable.fsm_unknown);
            }

            tvlist.setText(info);

            return customView;
        }

    }

}
