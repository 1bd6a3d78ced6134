/*
 * Shows the video call layout and registers an EncodingSurfaceCallback, built with this activity,
 * on the layout's surface. Camera id, orientation 90 and a 320 by 240 preview size are kept in
 * package-visible fields.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.pak_voip_1534402397063_73359.R;

public class VideoCallFrameActivity extends Activity
{
    static int cameraId;
    static int cameraOrientation = 90;
    /**
     * Static, so it holds the view of the activity created most recently.
     */
    static SurfaceView surfaceView;
    CameraController cameraController;
    VideoEncoder encoder;
    int previewWidth = 320;
    int previewHeight = 240;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_call_frame);
        surfaceView = findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(new EncodingSurfaceCallback(this));
    }

    /**
     * Builds an encoder at the preview size. Any failure during construction, such as no AVC
     * encoder being available, returns null instead of throwing, so callers get either a started
     * encoder or null.
     */
    VideoEncoder createEncoder()
    {
        try
        {
            return new VideoEncoder(previewWidth, previewHeight);
        }
        catch (Exception exception)
        {
            return null;
        }
    }

    static void reportError(Context context, String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
