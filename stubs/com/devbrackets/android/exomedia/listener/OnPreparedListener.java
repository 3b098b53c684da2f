// Stand-in for ExoMedia 4.x's OnPreparedListener: called when the video is ready to play.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
