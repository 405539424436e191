/*
 * Receives progress messages while DFF sections are being written.
 */
package com.brametec.sam.sdk.dffsdk;

public interface onDFFStreamListener {
    void onStream(String reason);
}
