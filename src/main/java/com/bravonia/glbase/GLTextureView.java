package com.bravonia.glbase;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView that draws with OpenGL ES 1 on its own GL thread, set up like a GLSurfaceView: the
 * config chooser, then the renderer. The GL thread starts when the view's SurfaceTexture becomes
 * available and ends when it is destroyed or the view is detached; the EGL context is made on that
 * thread before the first frame and kept until the thread ends.
 * <p>
 * A new view is running: it draws without an initial onResume. It draws a frame only after
 * requestRender (and after the surface is made or resized), as every caller asks (render mode 0).
 * onPause and onResume only flip a flag, so they are cheap; onPause waits for a frame that is
 * being drawn on another thread, so the renderer's data can be freed after it returns, and does
 * not wait when called from the GL thread itself.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String CLASS_SIMPLE_NAME = new Object(){}.getClass().getEnclosingClass().getSimpleName();
    private static final String LOG_TAG = CLASS_SIMPLE_NAME;

    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES_BIT = 0x0001;

    /**
     * Called on the GL thread: once per EGL context, on each size change, and for each frame.
     */
    public interface Renderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);
        void onSurfaceChanged(GL10 gl, int width, int height);
        void onDrawFrame(GL10 gl);
    }

    /** Guards the state below that the GL thread reads; notified on every change. */
    private final Object mLock = new Object();

    // Settings, read when a GL thread starts.
    private int mRedSize = 8;
    private int mGreenSize = 8;
    private int mBlueSize = 8;
    private int mAlphaSize = 0;
    private int mDepthSize = 16;
    private int mStencilSize = 0;
    private Renderer mRenderer;

    // Shared with the GL thread under mLock.
    private boolean mPaused;
    private boolean mRequestRender = true;
    /** The thread that draws for the current surface, or null without a surface. */
    private GLThread mGLThread;
    /** The thread that is inside a renderer callback, or null. onPause waits while it is set. */
    private Thread mDrawingThread;

    public GLTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    /**
     * Picks a config with exactly these colour sizes and at least these depth and stencil sizes.
     */
    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
        mRedSize = red;
        mGreenSize = green;
        mBlueSize = blue;
        mAlphaSize = alpha;
        mDepthSize = depth;
        mStencilSize = stencil;
    }

    /** The context is always OpenGL ES 1, the version every caller asks for. */
    public void setEGLContextClientVersion(int version) {
    }

    /** Must be set before the view gets its surface, that is before it is attached. */
    public void setRenderer(Renderer renderer) {
        mRenderer = renderer;
    }

    /**
     * The EGL context is always kept while paused, as every caller asks, so onSurfaceCreated does
     * not run again on resume.
     */
    public void setPreserveEGLContextOnPause(boolean preserve) {
    }

    /** Frames are always drawn only when requested, the mode 0 every caller asks for. */
    public void setRenderMode(int mode) {
    }

    /** Asks for one frame. Safe from any thread; frames asked for while paused come on resume. */
    public void requestRender() {
        synchronized (mLock) {
            mRequestRender = true;
            mLock.notifyAll();
        }
    }

    /**
     * Stops drawing, keeping the surface (and the context if preserved). Returns once a frame that
     * another thread is drawing has ended; called on the GL thread itself it returns at once.
     */
    public void onPause() {
        synchronized (mLock) {
            mPaused = true;
            mLock.notifyAll();
            while (mDrawingThread != null && mDrawingThread != Thread.currentThread()) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** Starts drawing again and draws one frame. Never waits for the GL thread. */
    public void onResume() {
        synchronized (mLock) {
            mPaused = false;
            mRequestRender = true;
            mLock.notifyAll();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mRenderer == null) {
            Log.w(LOG_TAG, "Surface available but no renderer set; nothing is drawn");
            return;
        }
        synchronized (mLock) {
            stopGLThread(false);
            mGLThread = new GLThread(surfaceTexture, width, height);
            mGLThread.start();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        synchronized (mLock) {
            if (mGLThread != null) {
                mGLThread.mWidth = width;
                mGLThread.mHeight = height;
                mGLThread.mSizeChanged = true;
                mLock.notifyAll();
            }
        }
    }

    /**
     * Ends the GL thread. When a thread draws into the SurfaceTexture it releases it after freeing
     * its EGL objects (so this returns false and does not wait); otherwise the view releases it.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        synchronized (mLock) {
            if (mGLThread != null && mGLThread.mSurfaceTexture == surfaceTexture) {
                stopGLThread(true);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /** Ends the GL thread if the surface callback has not already done so. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        synchronized (mLock) {
            stopGLThread(false);
        }
    }

    /**
     * Tells the current GL thread to free its EGL objects and end, without waiting for it. Called
     * with mLock held.
     */
    private void stopGLThread(boolean releaseSurfaceTexture) {
        if (mGLThread != null) {
            mGLThread.mExitRequested = true;
            mGLThread.mReleaseSurfaceTexture = releaseSurfaceTexture;
            mGLThread = null;
            mLock.notifyAll();
        }
    }

    /**
     * Draws into one SurfaceTexture. Its EGL objects are used only on this thread; the flags are
     * read and written under mLock.
     */
    private class GLThread extends Thread {
        private final SurfaceTexture mSurfaceTexture;
        private final Renderer mThreadRenderer = mRenderer;
        private final int[] mConfigSpec;

        private int mWidth;
        private int mHeight;
        private boolean mSizeChanged;
        private boolean mExitRequested;
        private boolean mReleaseSurfaceTexture;

        private EGL10 mEgl;
        private EGLDisplay mEglDisplay;
        private EGLConfig mEglConfig;
        private EGLContext mEglContext;
        private EGLSurface mEglSurface;

        GLThread(SurfaceTexture surfaceTexture, int width, int height) {
            super("GLThread");
            mSurfaceTexture = surfaceTexture;
            mWidth = width;
            mHeight = height;
            mConfigSpec = new int[] {
                    EGL10.EGL_RED_SIZE, mRedSize,
                    EGL10.EGL_GREEN_SIZE, mGreenSize,
                    EGL10.EGL_BLUE_SIZE, mBlueSize,
                    EGL10.EGL_ALPHA_SIZE, mAlphaSize,
                    EGL10.EGL_DEPTH_SIZE, mDepthSize,
                    EGL10.EGL_STENCIL_SIZE, mStencilSize,
                    EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES_BIT,
                    EGL10.EGL_NONE };
        }

        @Override
        public void run() {
            try {
                guardedRun();
            } catch (InterruptedException e) {
                // Ends like an exit request.
            } finally {
                destroyEgl();
                synchronized (mLock) {
                    if (mDrawingThread == this) {
                        mDrawingThread = null;
                    }
                    if (mGLThread == this) {
                        mGLThread = null;
                    }
                    mLock.notifyAll();
                }
                if (mReleaseSurfaceTexture) {
                    mSurfaceTexture.release();
                }
            }
        }

        /**
         * Waits until a frame is due, then makes the context if there is none and calls the
         * renderer. Swapping happens after mDrawingThread is cleared, so onPause on the UI thread
         * never waits on a swap that needs the UI thread.
         */
        private void guardedRun() throws InterruptedException {
            while (true) {
                boolean sizeChanged;
                int width;
                int height;
                synchronized (mLock) {
                    while (true) {
                        if (mExitRequested) {
                            return;
                        }
                        if (!mPaused && (mRequestRender || mSizeChanged || mEglContext == null)) {
                            mRequestRender = false;
                            mDrawingThread = this;
                            break;
                        }
                        mLock.wait();
                    }
                    sizeChanged = mSizeChanged;
                    mSizeChanged = false;
                    width = mWidth;
                    height = mHeight;
                }

                try {
                    boolean created = false;
                    if (mEglContext == null) {
                        createEgl();
                        created = true;
                    }
                    GL10 gl = (GL10) mEglContext.getGL();
                    if (created) {
                        mThreadRenderer.onSurfaceCreated(gl, mEglConfig);
                    }
                    if (created || sizeChanged) {
                        mThreadRenderer.onSurfaceChanged(gl, width, height);
                    }
                    mThreadRenderer.onDrawFrame(gl);
                } finally {
                    synchronized (mLock) {
                        mDrawingThread = null;
                        mLock.notifyAll();
                    }
                }

                if (!mEgl.eglSwapBuffers(mEglDisplay, mEglSurface)) {
                    Log.w(LOG_TAG, "eglSwapBuffers failed: 0x" + Integer.toHexString(mEgl.eglGetError()));
                }
            }
        }

        /** Makes the display, config, context and window surface, and makes them current. */
        private void createEgl() {
            mEgl = (EGL10) EGLContext.getEGL();
            mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (mEglDisplay == EGL10.EGL_NO_DISPLAY || !mEgl.eglInitialize(mEglDisplay, new int[2])) {
                throw eglFailure("eglInitialize");
            }
            mEglConfig = chooseConfig();
            int[] contextAttribs = { EGL_CONTEXT_CLIENT_VERSION, 1, EGL10.EGL_NONE };
            mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT, contextAttribs);
            if (mEglContext == null || mEglContext == EGL10.EGL_NO_CONTEXT) {
                mEglContext = null;
                throw eglFailure("eglCreateContext");
            }
            mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig, mSurfaceTexture, null);
            if (mEglSurface == null || mEglSurface == EGL10.EGL_NO_SURFACE) {
                mEglSurface = null;
                throw eglFailure("eglCreateWindowSurface");
            }
            if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
                throw eglFailure("eglMakeCurrent");
            }
        }

        /**
         * The first config with exactly the asked colour sizes and at least the asked depth and
         * stencil sizes, else the first one EGL offers.
         */
        private EGLConfig chooseConfig() {
            int[] count = new int[1];
            if (!mEgl.eglChooseConfig(mEglDisplay, mConfigSpec, null, 0, count) || count[0] <= 0) {
                throw eglFailure("eglChooseConfig");
            }
            EGLConfig[] configs = new EGLConfig[count[0]];
            mEgl.eglChooseConfig(mEglDisplay, mConfigSpec, configs, configs.length, count);
            for (EGLConfig config : configs) {
                if (attrib(config, EGL10.EGL_RED_SIZE) == mRedSize
                        && attrib(config, EGL10.EGL_GREEN_SIZE) == mGreenSize
                        && attrib(config, EGL10.EGL_BLUE_SIZE) == mBlueSize
                        && attrib(config, EGL10.EGL_ALPHA_SIZE) == mAlphaSize
                        && attrib(config, EGL10.EGL_DEPTH_SIZE) >= mDepthSize
                        && attrib(config, EGL10.EGL_STENCIL_SIZE) >= mStencilSize) {
                    return config;
                }
            }
            return configs[0];
        }

        private int attrib(EGLConfig config, int attribute) {
            int[] value = new int[1];
            return mEgl.eglGetConfigAttrib(mEglDisplay, config, attribute, value) ? value[0] : 0;
        }

        private RuntimeException eglFailure(String call) {
            return new RuntimeException(call + " failed: 0x" + Integer.toHexString(mEgl.eglGetError()));
        }

        /**
         * Frees the surface and context. The default display stays initialised: it is shared with
         * the other GL views of the process.
         */
        private void destroyEgl() {
            if (mEgl == null || mEglDisplay == null) {
                return;
            }
            mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            if (mEglSurface != null) {
                mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
                mEglSurface = null;
            }
            if (mEglContext != null) {
                mEgl.eglDestroyContext(mEglDisplay, mEglContext);
                mEglContext = null;
            }
        }
    }
}
