/*
 * Checks under Robolectric that the activity's surface callback drives the camera and encoder.
 * Creating the surface starts the preview and sends frames to the codec, changing it puts the view
 * on top, and destroying it releases the camera.
 */
package com.elvalio.itelmobiledialer.customview;

import static org.junit.Assert.*;

import android.hardware.Camera;
import android.view.SurfaceView;

import com.elvalio.itelmobiledialer.video.VideoCallFrameActivity;
import com.elvalio.mobiledialer.pak_voip_1534402397063_73359.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFrameActivityTest
{
    @Test
    public void surfaceRunsCameraAndEncoder()
    {
        // A one-element array so the lambda can add to it; it counts the input bytes the fake
        // codec receives.
        int[] queued = {0};
        // Input and output buffer sizes of 9 match the 9-byte frame below.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(9, 9, (in, out) -> queued[0] += in.remaining()));
        // Registers camera 0 so that opening id 0 succeeds under the shadow.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        SurfaceView view = Robolectric.setupActivity(VideoCallFrameActivity.class).findViewById(R.id.surfaceView);
        var holder = Shadows.shadowOf(view).getFakeSurfaceHolder();
        var callback = holder.getCallbacks().iterator().next();

        callback.surfaceCreated(holder);
        // Reads the static field directly, which is why the test sits in the customview package.
        var camera = Shadows.shadowOf(CameraController.camera);
        assertTrue(camera.isPreviewing());
        camera.invokePreviewCallback(new byte[9]);
        // All 9 bytes reached the codec, showing that the preview callback calls encode.
        assertEquals(9, queued[0]);

        callback.surfaceChanged(holder, 0, 320, 240);
        assertTrue(view.isZOrderedOnTop());

        callback.surfaceDestroyed(holder);
        assertTrue(camera.isReleased());
    }
}
