/*
 * Runs a MediaCodec AVC encoder that takes raw semi-planar YUV frames and throws away the
 * compressed output. The constructor configures and starts the codec, encode feeds one frame per
 * call and drains the output, and stopEncoding and release shut it down.
 */
package com.elvalio.itelmobiledialer.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

public class VideoEncoder
{
    /**
     * Runs before the constructor body; on a device with no AVC encoder it throws here.
     */
    final MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
    final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    VideoEncoder(int width, int height) throws Exception
    {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        // 500000 bits per second at 15 frames per second, with a key frame every second, which is
        // every 15 frames.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 500000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
    }

    public void encode(byte[] frame)
    {
        // Waits up to 10000 microseconds (10 ms) for a free input buffer; if none becomes free,
        // the frame is dropped.
        int index = codec.dequeueInputBuffer(10000);
        if (index >= 0)
        {
            codec.getInputBuffer(index).put(frame);
            // Presentation time is in microseconds, hence nanoTime divided by 1000.
            codec.queueInputBuffer(index, 0, frame.length, System.nanoTime() / 1000, 0);
        }
        // Drains ready output without waiting until the codec reports try-again-later. Negative
        // status codes are skipped, and encoded buffers are released without rendering.
        while ((index = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER)
        {
            if (index >= 0)
            {
                codec.releaseOutputBuffer(index, false);
            }
        }
    }

    void stopEncoding()
    {
        codec.stop();
    }

    void release()
    {
        codec.release();
    }
}
