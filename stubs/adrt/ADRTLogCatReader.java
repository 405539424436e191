package adrt;

import android.content.Context;

/**
 * Stand-in for the IDE's debug log hook that SAModeler and FileBrowser call first in onCreate;
 * outside that IDE there is no log reader to attach, so it does nothing.
 */
public class ADRTLogCatReader {

	public static void onContext(Context context, String debuggerPackage) {
	}
}
