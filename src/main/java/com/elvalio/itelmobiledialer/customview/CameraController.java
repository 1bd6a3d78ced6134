/*
 * Wraps a single android.hardware.Camera kept in a static field that every instance shares, so all
 * calls act on the same device. Use it in this order: openCamera first, then configurePreview,
 * setEncoder and setPreviewDisplay, then startPreview. stopCamera stops and releases the device
 * and clears the field.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.elvalio.itelmobiledialer.video.VideoEncoder;

public class CameraController
{
    /**
     * Package-visible so the test can reach it; null means no camera is open, which is what
     * isCameraOpened reports.
     */
    static Camera camera;

    public CameraController(Context context)
    {
    }

    public static boolean isCameraOpened()
    {
        return camera != null;
    }

    public static boolean hasCamera(int id)
    {
        // Ids count from zero, so with two cameras ids 0 and 1 pass and 2 fails.
        return id < Camera.getNumberOfCameras();
    }

    public boolean openCamera(int id, int orientation)
    {
        try
        {
            camera = Camera.open(id);
            camera.setDisplayOrientation(orientation);
            return true;
        }
        catch (RuntimeException exception)
        {
            // If Camera.open throws, the field keeps its previous value.
            return false;
        }
    }

    public boolean configurePreview(int width, int height)
    {
        try
        {
            var parameters = camera.getParameters();
            parameters.setPreviewSize(width, height);
            camera.setParameters(parameters);
            return true;
        }
        catch (RuntimeException exception)
        {
            return false;
        }
    }

    public void setEncoder(VideoEncoder encoder)
    {
        // Every preview frame's bytes go straight to encoder.encode as the camera delivers them.
        camera.setPreviewCallback((data, camera) -> encoder.encode(data));
    }

    public void setPreviewDisplay(SurfaceHolder holder) throws Exception
    {
        camera.setPreviewDisplay(holder);
    }

    public void startPreview()
    {
        camera.startPreview();
    }

    public void stopCamera()
    {
        // The preview stops before release, and the field is cleared afterwards so isCameraOpened
        // returns false.
        camera.stopPreview();
        camera.release();
        camera = null;
    }
}
