/*
 * Sets up app-wide state when the process starts. It keeps the Application in a static so code
 * without a Context can reach it, and starts Fresco with the builder from frescoConfig(). It then
 * restores the user saved by UserSql and hands that user's token to ApiHttpClient. The static user
 * is what getLoginUser() returns until setUser() replaces it.
 */
package com.telrelix.huioldservice;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.telrelix.huioldservice.db.UserSql;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.model.ModelUser;

public class BaseApplication extends Application {
    private static BaseApplication application;
    private static ModelUser user;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before UserSql.getInstance(), which takes its Context from getContext();
        // called earlier, that would still be null.
        application = this;
        // Fresco is started here, before any screen exists, so every image view created later
        // finds it ready.
        Fresco.initialize(this, frescoConfig().build());
        // Null when the user table is empty; then nothing is restored and getLoginUser() stays
        // null.
        ModelUser stored = UserSql.getInstance().hasLoginUser();
        if (stored != null) {
            setUser(stored);
            ApiHttpClient.setToken(stored.getToken());
        }
    }

    /**
     * Pure-Java memory chunks and transcoder, so no native library is needed.
     */
    protected ImagePipelineConfig.Builder frescoConfig() {
        return ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static void setUser(ModelUser u) {
        user = u;
    }

    /**
     * Not getUser(): that name is taken by Context.getUser().
     */
    public static ModelUser getLoginUser() {
        return user;
    }
}
