package com.brametec.sam;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.brametec.sam.sdk.utils.AppModifiers;

/**
 * The app's own settings, one switch row each. Its row adapter also serves the DFF settings
 * dialog of the editor.
 */
public class SettingsApp extends Activity {

	/**
	 * Runs on a tap, before the row stores the switch's new state.
	 */
	public interface onSettingClick {
		void click(Switch sw);
	}

	/**
	 * nameRes is a string resource id; state is what the row shows and is updated after every tap.
	 */
	public static class SettingItem {
		public int nameRes;
		public boolean state;
		public onSettingClick listener;

		public SettingItem(int nameRes, boolean state, onSettingClick listener) {
			this.nameRes = nameRes;
			this.state = state;
			this.listener = listener;
		}
	}

	/**
	 * Rows show the setting's name, its state as text and a switch; the item's listener runs after
	 * the switch has changed.
	 */
	public static class AdapterSetting extends ArrayAdapter<SettingItem> {

		public AdapterSetting(Context context, SettingItem[] items) {
			super(context, R.layout.abc_item_setting, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, so each switch gets a listener bound to this
			// position's item.
			View item = LayoutInflater.from(getContext()).inflate(R.layout.abc_item_setting, null);
			SettingItem setting = getItem(position);
			((TextView) item.findViewById(R.id.tvSettingName)).setText(setting.nameRes);
			TextView state = (TextView) item.findViewById(R.id.tvSettingState);
			state.setText(setting.state ? R.string.cls_yes : R.string.cls_no);
			Switch sw = (Switch) item.findViewById(R.id.switchSetting);
			sw.setChecked(setting.state);
			// A click listener, not a change listener, so setChecked here or in a setting's
			// listener does not run it again.
			sw.setOnClickListener(new SwitchClickListener(setting, state));
			return item;
		}

		class SwitchClickListener implements View.OnClickListener {
			private final SettingItem setting;
			private final TextView state;

			SwitchClickListener(SettingItem setting, TextView state) {
				this.setting = setting;
				this.state = state;
			}

			@Override
			public void onClick(View v) {
				Switch sw = (Switch) v;
				setting.listener.click(sw);
				// Read after the listener, which may set the switch back.
				setting.state = sw.isChecked();
				state.setText(setting.state ? R.string.cls_yes : R.string.cls_no);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.setting_app);
		ListView list = new ListView(this);
		list.setAdapter(new AdapterSetting(this, new SettingItem[]{
				new SettingItem(R.string.setting_autosave, AppModifiers.getBoolean("dff.autosave"), new AutosaveClickListener())}));
		setContentView(list);
	}

	/**
	 * Stores the choice and hands it to the editor's autosave thread.
	 */
	class AutosaveClickListener implements onSettingClick {
		@Override
		public void click(Switch sw) {
			// Same key as onCreate reads, so the row shows the stored choice next time.
			AppModifiers.setBoolean("dff.autosave", sw.isChecked());
			AppModifiers.save();
			// Needs the editor activity in StaticManager.app.
			StaticManager.app.autosave = sw.isChecked();
		}
	}
}
