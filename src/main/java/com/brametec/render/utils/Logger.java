/*
 * Appends lines to log.rlog in the engine folder, each prefixed with the local time; an
 * IOException while writing is discarded, so logging never passes it to callers.
 */
package com.brametec.render.utils;

import com.brametec.render.FSELib;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Class for writing logs on 'log.rlog'
 **/
public class Logger {
	/**
	 * Method that registers a string into the file 'log.rlog'
	 * 
	 * @param string
	 **/
	public static void log(String string) {
		try {
			String fileName = FSELib.dirEngine + "/log.rlog";
			FileWriter fw = new FileWriter(fileName, true);
			BufferedWriter bw = new BufferedWriter(fw);

			SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
			String date = df.format(Calendar.getInstance().getTime());

			// A line reads like 14:03:09, a tab, an arrow, a tab, then the text.
			bw.append(date + "\t->\t" + string);

			bw.newLine();
			bw.close();
		} catch (IOException ioe) {
		}
	}

	public static void print(String name, float[] array) {
		name = new StringBuffer().append(name).append(" float[] = {\n")
				.toString();
		for (int a = 0; a < array.length; a += 3) {
			name = name
					+ "\t"
					+ new StringBuffer().append(array[a]).toString()
					+ ", "
					+ new StringBuffer().append(array[a + 1]).toString()
					+ ", "
					+ new StringBuffer().append(array[a + 2]).toString()
					+ "\n";
		}
		name = name + "}";
		Logger.log(name);
	}
}
