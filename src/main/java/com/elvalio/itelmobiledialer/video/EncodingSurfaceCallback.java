/*
 * Links a SurfaceHolder's lifecycle to the video call's camera capture and encoding. On creation
 * it opens and configures a camera if none is open, then builds an encoder through the activity.
 * It hands the encoder and the surface to the camera controller and starts the preview, finishing
 * the activity on any failure. On destruction it stops the camera, then stops and releases the
 * encoder. All state is on the activity: its cameraController and encoder fields and the static
 * cameraId and surfaceView.
 */
package com.elvalio.itelmobiledialer.video;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.pak_voip_1534402397063_73359.R;

final class EncodingSurfaceCallback implements SurfaceHolder.Callback
{
    final VideoCallFrameActivity activity;

    EncodingSurfaceCallback(VideoCallFrameActivity videoCallFrameActivity)
    {
        activity = videoCallFrameActivity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder)
    {
        Log.i("encodingCallback", "surfaceCreated");
        // An existing controller with an open camera is kept as is, but a new encoder is still
        // created below on every surfaceCreated.
        if (activity.cameraController == null || !CameraController.isCameraOpened())
        {
            activity.cameraController = new CameraController(activity.getApplicationContext());
            // Use the front camera when present, otherwise fall back to the back camera and hide the switch button
            if (CameraController.hasCamera(1))
            {
                VideoCallFrameActivity.cameraId = 1;
            } else
            {
                VideoCallFrameActivity.cameraId = 0;
                activity.findViewById(R.id.cameraSwitchButton).setVisibility(View.GONE);
            }
            // The camera id picked above is used here, so the switch-button visibility and the
            // opened camera always agree.
            if (!activity.cameraController.openCamera(VideoCallFrameActivity.cameraId, VideoCallFrameActivity.cameraOrientation))
            {
                Log.e("Camera", "Failed to open camera");
                activity.finish();
                return;
            }
            if (!activity.cameraController.configurePreview(activity.previewWidth, activity.previewHeight))
            {
                Log.e("Camera", "Failed to access camera");
                activity.finish();
                return;
            }
        }
        // Runs only after the camera is open and configured, because every failure above has
        // already returned.
        activity.encoder = activity.createEncoder();
        if (activity.encoder == null)
        {
            Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
            Toast.makeText(activity.getApplicationContext(), "Video not available! Encoder is null.", Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");
        // Any exception from these three calls skips the early return and reaches finish() below.
        try
        {
            activity.cameraController.setEncoder(activity.encoder);
            activity.cameraController.setPreviewDisplay(holder);
            activity.cameraController.startPreview();
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        activity.finish();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
        // Runs on every format or size change, not just the first.
        VideoCallFrameActivity.surfaceView.setZOrderOnTop(true);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder)
    {
        Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");
        try
        {
            // Either field may be null if surfaceCreated returned early, so each is checked before
            // use.
            if (activity.cameraController != null)
            {
                activity.cameraController.stopCamera();
            }
            if (activity.encoder != null)
            {
                activity.encoder.stopEncoding();
                activity.encoder.release();
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // A failure during teardown is reported through the activity with an empty message.
            VideoCallFrameActivity.reportError(activity, "");
        }
    }
}
