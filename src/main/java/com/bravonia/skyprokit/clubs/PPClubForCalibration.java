/*
 * Declares a club's type, localized name and loft number, with getters and setters for its
 * geometry and calibration statistics, plus saveChanges; PPClubHelper reads the type and loft
 * number and writes the geometry setters.
 */
package com.bravonia.skyprokit.clubs;

public interface PPClubForCalibration {
    
    PPClubType getClubType();
    String getLocalizedName();
    int getLoftNumber();

    double getLength();
    double getCenterFaceOffsetX();
    double getCenterFaceOffsetZ();
    double getLeadingEdgeOffsetY();
    double getManufacturedLoftAngle();
    double getManufacturedLieAngle();


    void setLength(double value);
    void setCenterFaceOffsetX(double value);
    void setCenterFaceOffsetZ(double value);
    void setLeadingEdgeOffsetY(double value);
    void setManufacturedLoftAngle(double value);
    void setManufacturedLieAngle(double value);

    /**
     * Mean and variance are boxed Double values, so they can be null, but the count is a plain
     * int.
     */
    Double getCalibrationMean();
    Double getCalibrationVariance();
    int getCalibrationCount();

    void setCalibrationMean(Double value);
    void setCalibrationVariance(Double value);
    void setCalibrationCount(int value);
    
    void saveChanges();
}
