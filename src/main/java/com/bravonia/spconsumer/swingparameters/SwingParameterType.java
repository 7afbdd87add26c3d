/*
 * Groups swing parameters into five measurement categories. Each has a settings key of the form
 * "GP" + name + "TypeDefaults", such as "GPAngleTypeDefaults", and a fixed float step from
 * getOffsetDelta.
 */
package com.bravonia.spconsumer.swingparameters;

public enum  SwingParameterType {
    Angle,
    Speed,
    Time,
    Distance,
    PuttSpeed;

    public String getNameForSettingKey(){
        return "GP" + name() + "TypeDefaults";
    }

    public float getOffsetDelta(){
        switch (this){
            case Angle: return 0.017453292f;
            case Time: return 0.1f;
            case Distance: return 0.0254f;
            case Speed: return 0.44704f;
            case PuttSpeed: return 0.0254f;
        }
        throw new IllegalStateException("SwingParameterKey.getOffsetDelta does not support "+name());
    }
}
