/*
 * Keeps one static list of named settings, each holding a string, int, float or boolean, and
 * stores it as text lines in sam.cfg, whose path is FSELib.dirEngine followed directly by the file
 * name. load replaces the list from that file. The getters read the first entry with a given name,
 * and the setters change or append entries. save or clearList write the whole list back. Changes
 * stay only in memory until one of those two runs.
 */
package com.brametec.sam.sdk.utils;

import android.util.Log;

import com.brametec.render.FSELib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class AppModifiers
{
	/**
	 * Duplicate names are kept, because load appends every valid line; lookups scan in order, so
	 * the earliest entry wins.
	 */
	private static ArrayList<Modifier> modifiers = new ArrayList<Modifier>();
	
	public static class Modifier
	{
		public String name;
		public int valueInt=INT_NONE;
		public float valueFloat=FLOAT_NONE;
		public boolean valueBool=false;
		public String value="";
	}
	
	/**
	 * These sentinels mark an unset number. When writing, the first set field in the order string,
	 * float, int is chosen, otherwise the boolean; for example, an entry made only by setInt("x",
	 * 5) is written as "x,i=5".
	 */
	public final static int INT_NONE = -32000;
	public final static float FLOAT_NONE = -32000.0f;
	
	/**
	 * Returns true only if the file exists and can be read; a line without a comma or an equals
	 * sign is skipped. Any other exception leaves the list partly filled and returns false.
	 */
	public static boolean load()
	{
		boolean loaded = false;
		File fl = new File(FSELib.dirEngine + "sam.cfg");
		// A missing file returns false and leaves the current list untouched.
		if (!fl.exists()) return loaded;
		try {
			// The list is cleared before parsing, so a line that fails to parse stops the load
			// with only the earlier lines present.
			modifiers.clear();
			String file = FSELib.dirEngine + "sam.cfg";
			FileInputStream fis = new FileInputStream(file);
			byte[] data = new byte[fis.available()];
			fis.read(data);
			fis.close();
			String[] dataStr = new String (data).split("\n");
			for (int i=0; i < dataStr.length; i++) {
				// Each line must be "name,t=value" where t is s, i, f or b; a line without a comma
				// or an equals sign is skipped.
				String[] datas= dataStr[i].split(",");
				if (datas.length < 2 || datas[1].indexOf('=') < 1) continue;
				Modifier mod = new Modifier();
				mod.name = datas[0];
				// Only the text between the first and second '=' becomes the value. An empty value
				// such as "s=" splits to one element, so reading type[1] throws and load returns
				// false.
				String [] type = datas[1].split("=");
				// An unknown type letter still adds an entry with all defaults, which save later
				// writes as "name,b=false".
				switch (type[0].charAt(0)) {
				    case 's':
					     mod.value=type[1];
						break;
				    case 'i':
					     mod.valueInt=Integer.parseInt(type[1]);
						break;
				    case 'f':
					     mod.valueFloat=Float.parseFloat(type[1]);
						break;
				    case 'b':
					     mod.valueBool=Boolean.parseBoolean(type[1]);
						break;
				}
				 
				modifiers.add(mod);
			}
			
		
			loaded = true;
		}catch (Exception e) {}
		return loaded;
	}
	
	public static boolean getBoolean(String name)
	{
		// Lookup matches the whole name, so "editor.open1" never finds "editor.open10".
		for(Modifier mod : modifiers) {
			if (mod.name.equals(name)) return mod.valueBool;
		}
		return false;
	}
	
	public static int getInt(String name)
	{
		for(Modifier mod : modifiers) {
			if (mod.name.equals(name)) return mod.valueInt;
		}
		// -500 means the name is absent, while INT_NONE means the name exists but holds no int.
		return -500;
	}
	public static float getFloat(String name)
	{
		for(Modifier mod : modifiers) {
			if (mod.name.equals(name)) return mod.valueFloat;
		}
		return -500.0f;
	}
	
	public static String getString(String name)
	{
		for(Modifier mod : modifiers) {
			if (mod.name.equals(name)) return mod.value;
		}
		return "";
	}
	
	/**
	 * Setters update the entry of that name, or append a new entry when none matches.
	 */
	public static void setBoolean(String name, boolean state)
	{
		for(Modifier mod : modifiers) {
			if (mod.name.equals(name)) {mod.valueBool = state; return;}
		}
		Modifier tmp = new Modifier();
		tmp.name = name;
		tmp.valueBool = state;
		modifiers.add(tmp);
	}
	
	public static void setInt(String name, int value)
	{
		for(Modifier mod : modifiers) {
			if (mod.name.equals(name)) {mod.valueInt = value; return;}
		}
		Modifier tmp = new Modifier();
		tmp.name = name;
		tmp.valueInt = value;
		modifiers.add(tmp);
	}
	
	public static void setFloat(String name, float value)
	{
		for(Modifier mod : modifiers) {
			if (mod.name.equals(name)) {mod.valueFloat = value; return;}
		}
		Modifier tmp = new Modifier();
		tmp.name = name;
		tmp.valueFloat = value;
		modifiers.add(tmp);
	}
	
	public static void setString(String name, String str)
	{
		for(Modifier mod : modifiers) {
			if (mod.name.equals(name)) {mod.value = str; return;}
		}
		Modifier tmp = new Modifier();
		tmp.name = name;
		tmp.value = str;
		modifiers.add(tmp);
	}
	
	public static boolean existModifier(String name)
	{
		for(Modifier mod : modifiers) {
			if (mod.name.equals(name)) return true;
		}
		return false;
	}
	
	
	/**
	 * Matches a substring of any entry's string value, not its name.
	 */
	public static boolean existParamString(String param)
	{
		for(Modifier mod : modifiers) {
			if (mod.value.contains(param)) return true;
		}
		return false;
	}
	
	public static void save()
	{
		// An empty list returns before the file is opened, so the file keeps its previous content.
		if ((modifiers != null) && modifiers.size() == 0) return;
		if (modifiers == null) return;
		int i = 0;
		try {
			String file = FSELib.dirEngine + "sam.cfg";
			FileOutputStream fos = new FileOutputStream(file);
			for(Modifier mod : modifiers) {
				if (mod.value.length() > 0) {
					fos.write((mod.name + ",s=" + mod.value).getBytes());
				} else if (mod.valueFloat != FLOAT_NONE) {
					fos.write((mod.name + ",f=" + mod.valueFloat).getBytes());
				} else if (mod.valueInt != INT_NONE){
					fos.write((mod.name + ",i=" + mod.valueInt).getBytes());
				} else {
					fos.write((mod.name + ",b=" + mod.valueBool).getBytes());
				}
				// A newline goes only between entries, so the file has no trailing newline.
				if (i < modifiers.size()-1)
					fos.write("\n".getBytes());
				i++;
			}
			fos.close();
			
		} catch (Exception e) {}
	}
	
	/**
	 * Writes the list in the same format as save without using name or id; unlike save, it also
	 * runs on an empty list, which leaves the file empty.
	 */
	public static void clearList(String name, int id)
	{
		try {
			String file = FSELib.dirEngine + "sam.cfg";
			FileOutputStream fos = new FileOutputStream(file);
			int i = 0;
			Log.e("AppModifier", "Save " + modifiers.size());
			for(Modifier mod : modifiers) {
				if (mod.value.length() > 0) {
					fos.write((mod.name + ",s=" + mod.value).getBytes());
				} else if (mod.valueFloat != FLOAT_NONE) {
					fos.write((mod.name + ",f=" + mod.valueFloat).getBytes());
				} else if (mod.valueInt != INT_NONE){
					fos.write((mod.name + ",i=" + mod.valueInt).getBytes());
				} else {
					fos.write((mod.name + ",b=" + mod.valueBool).getBytes());
				}
				if (i < modifiers.size()-1)
					fos.write("\n".getBytes());
				i++;
			}
			fos.close();
			
		} catch (Exception e) {}
	}
}
