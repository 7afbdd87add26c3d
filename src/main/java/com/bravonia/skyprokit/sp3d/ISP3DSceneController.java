/*
 * Declares the operations of a 3D swing scene: resuming, ES1 frame setup and drawing, touch input,
 * view and draw-frame sizing, primary and compare swings, and resource loading and unloading. It
 * also covers reading or setting the timeline position, either as a fraction or as a time, with
 * optional smoothing.
 */
package com.bravonia.skyprokit.sp3d;

import com.bravonia.swig.sp3d.CSP3DSwingProtocol;
import com.bravonia.swig.sp3d.TimelineTouchFlags_t;

public interface ISP3DSceneController {

    void onResume();
    
    boolean drawFrameForES1(float deltaTime);
    void initFrameForES1();
    
    void onTouchesMoved(long touchList, int touchCount);
    void onTouchUp(int touchID);
    void onTouchDown(int touchID, float x, float y);
    
    void setViewSize(float width, float height);
    void setSceneDrawFrame(float origX, float origY, float width, float height);
    
    void setCompareSwing(CSP3DSwingProtocol compareSwing);
    void setPrimarySwing(CSP3DSwingProtocol primarySwing);
    
    void unloadSceneResources();   
    void loadSceneResources();
    
    //Timeline Methods
    float getPrimaryTimelineFraction();
    float getCompareTimelineFraction();
    float getPrimaryTargetTimelineFraction();
    void setTimelineTouchFlags(TimelineTouchFlags_t touchFlags);
    /**
     * Both setters take a single value with no swing selector, unlike the getters, which report
     * the primary and compare positions separately.
     */
    void setTimelineFraction(float fraction, boolean smooth, float smoothFactor );
    
    //Time Methods
    int getPrimaryTime();
    int getCompareTime();
    void setTime(int timeMs, boolean smooth, float smoothFactor );   
}
