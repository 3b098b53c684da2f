/*
 * Once the launcher video is ready, this mutes it, clears the VideoView background when the first
 * frame renders so the video shows, starts playback and posts message 0 to activity.hanler one
 * second later.
 */
package brisanix.think.com.aunt

import android.graphics.Color
import android.media.MediaPlayer
import android.widget.VideoView

internal class MainActivityLauncherPreparedListener(private val activity: MainActivity) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer?) {
        mp?.setVolume(0f, 0f)
        mp?.setOnInfoListener { mp, what, extra ->
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                activity.findViewById<VideoView>(R.id.id_play_launcher).setBackgroundColor(Color.TRANSPARENT)
            }
            true
        }
        activity.findViewById<VideoView>(R.id.id_play_launcher).start()
        activity.hanler.sendEmptyMessageDelayed(0, 1000)
    }


}
