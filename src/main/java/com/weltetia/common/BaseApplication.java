package com.weltetia.common;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.weltetia.jdsdk.JdSdk;

/**
 * The app's Application: sets up the SDK singletons the screens read.
 */
public class BaseApplication extends Application {

    private static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        JdSdk.getInstance().setApplication(this);
        // Images go through Fresco without its native code.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }

    /**
     * Handler of the main thread.
     */
    public static Handler getHandler() {
        return handler;
    }
}
