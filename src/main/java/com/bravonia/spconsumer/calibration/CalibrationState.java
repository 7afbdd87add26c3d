/*
 * Names the calibration flow's states: an invalid marker, instruction steps, correlation,
 * calibration, slipping and off-level conditions, and done.
 */
package com.bravonia.spconsumer.calibration;

enum CalibrationState
{
	CalibrationStateInvalid,
	CalibrationStateUnderArmInstructions,
	CalibrationStatePlacementInstructions,
	CalibrationStateLevellingInstructions,
	CalibrationStateRotateInstructions,
	CalibrationStateCorrelating,
	CalibrationStateStillCorrelating,
	CalibrationStateCalibrating,
	CalibrationStateSlipping,
	CalibrationStateOffLevel,
	CalibrationStateDone
}
