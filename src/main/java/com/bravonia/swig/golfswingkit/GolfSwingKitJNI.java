/*
 * Binds Java to the native golfswingkit library, which does all of the swing, club and calibration
 * work. The library is loaded once, when the class is initialized, and the process exits if that
 * fails. Native objects cross the boundary as raw long addresses: create and new methods return
 * them, and free and delete methods release them. Every call in between takes an address as its
 * first argument. Struct fields are read and written through paired _get and _set methods that
 * take an address and its Java object. Methods named _get with no arguments read native values.
 */
package com.bravonia.swig.golfswingkit;

/**
 * Every member is static, so no instance is ever needed. The only Java state is the module name;
 * everything else lives in native memory behind the long addresses these methods pass around.
 */
public class GolfSwingKitJNI {
	
	/**
	 * This is the base name, not a file name. The platform turns it into a file name: on Linux
	 * "golfswingkit" becomes "libgolfswingkit.so", and on Windows it becomes "golfswingkit.dll".
	 * Renaming it means the shipped library file must be renamed to match.
	 */
	private static final String moduleName = "golfswingkit";
	
	static {
		// Runs once, when the JVM first initializes this class, so the library is bound before any
		// native method below can be invoked.
		try {
			// Searches the directories in java.library.path; the library must sit there, or the
			// call throws UnsatisfiedLinkError.
			System.loadLibrary(moduleName);
		} catch (UnsatisfiedLinkError e) {
			// Prints the platform file name rather than the base name, so the message shows the
			// exact file the loader looked for.
			System.err.println("Native code library " + System.mapLibraryName(moduleName) + " failed to load: " + e.getMessage());
			// Exits the whole JVM with status 1 instead of rethrowing. No caller ever sees the
			// error, and the class is never left half initialized, but a program cannot recover
			// from a missing library through this class.
			System.exit(1);
		}
	}
	
	
	/**
	 * Takes a calibration address from GSCreateFaceNormalCalibration, a caller-built sample array
	 * and an int time. Nothing in Java keeps the sample; whatever the calibration retains lives
	 * behind the address, so calls on one address all act on the same native state.
	 */
	public final static native int GSAddFaceGyroSampleToFaceNormalCalibration(long faceNormalCalibrationPtr, double[] new_gyroSample, int sampleHundredthsOfSeconds);
	/**
	 * Same shape as the face sample method above and aimed at the same calibration address. The
	 * two kinds of sample feed one native object, which GSUpdateFaceNormalCalibration later takes
	 * with no other arguments.
	 */
	public final static native int GSAddShaftGyroSampleToFaceNormalCalibration(long faceNormalCalibrationPtr, double[] new_gyroSample, int sampleHundredthsOfSeconds);
	/**
	 * The byte array is passed whole, with no offset or length, so the native side sees every
	 * element. The caller must pass an array that holds exactly the data to process.
	 * GSHashFromSwingIMUData takes the same pair of arguments.
	 */
	public final static native int GSCalculateSwingFromIMUData(long swingPtr, byte[] new_stringOfIMUData);
	/**
	 * Java arrays reach native code by reference, so native code can read and write their elements
	 * in place. The caller allocates both arrays, and this call and its siblings return only an
	 * int.
	 */
	public final static native int GSCalibrateClipToBodyWithFaceNormalLie(double[] clipToBodyMatrix, double[] faceNormalVector, float measuredLie, int targetHand);
	/**
	 * Same matrix and vector arrays as the call above, with a float angle and the int hand
	 * argument.
	 */
	public final static native int GSCalibrateClipToBodyWithFaceNormalLoftLie(double[] clipToBodyMatrix, double[] faceNormalVector, float measuredLoft, int targetHand);
	public final static native int GSCalibrateIsLieftValidForLie(float lieft, float lie);
	/**
	 * Takes all three float angles at once; GSLieftFromLoftAndLie derives a lieft value from loft
	 * and lie alone.
	 */
	public final static native int GSCalibrateMostProbableClipToBodyMatrix(double[] clipToBodyMatrix, double[] faceNormalVector, float loft, float lie, float lieft, int targetHand);
	/**
	 * First of many calls that pass an address together with its Java object. The long is the
	 * native address. The object, as a JNI argument, stays reachable for the length of the call.
	 */
	public final static native int GSCheckClubMeasurements(long cPtr, GSClubMeasurements_t measurements);
	/**
	 * The packed matrix arrives as a long, not as an array, and is unpacked into the caller's
	 * double array.
	 */
	public final static native int GSClipToBodyMatrixFromPackedMatrix(double[] clipToBodyMatrix, long packedMatrix);
	/**
	 * Reads a native int on each call; nothing is cached on the Java side.
	 */
	public final static native int GSClubTypeUnknown_get();
	/**
	 * Each float field of the club measurements struct has a matching get and set pair. A set
	 * writes through the address, so later calls on the same address, such as
	 * GSHashClubMeasurements or GSCheckClubMeasurements, see the new value.
	 */
	public final static native float GSClubMeasurements_t_centerFaceOffsetX_get(long cPtr, GSClubMeasurements_t obj);
	public final static native void GSClubMeasurements_t_centerFaceOffsetX_set(long cPtr, GSClubMeasurements_t obj, float centerFaceOffsetX);


	public final static native float GSClubMeasurements_t_leadingEdgeOffsetY_get(long cPtr, GSClubMeasurements_t obj);

	public final static native void GSClubMeasurements_t_leadingEdgeOffsetY_set(long cPtr, GSClubMeasurements_t obj, float leadingEdgeOffsetY);


	public final static native float GSClubMeasurements_t_length_get(long cPtr, GSClubMeasurements_t obj);

	public final static native void GSClubMeasurements_t_length_set(long cPtr, GSClubMeasurements_t obj, float length);


	public final static native float GSClubMeasurements_t_manufacturedLie_get(long cPtr, GSClubMeasurements_t obj);

	public final static native void GSClubMeasurements_t_manufacturedLie_set(long cPtr, GSClubMeasurements_t obj, float manufacturedLie);


	public final static native float GSClubMeasurements_t_manufacturedLoft_get(long cPtr, GSClubMeasurements_t obj);

	public final static native void GSClubMeasurements_t_manufacturedLoft_set(long cPtr, GSClubMeasurements_t obj, float manufacturedLoft);

	/**
	 * Same float get and set pattern as the other measurement fields.
	 */
	public final static native float GSClubMeasurements_t_impactLocationFactorCoefficient_get(long cPtr, GSClubMeasurements_t obj);

	public final static native void GSClubMeasurements_t_impactLocationFactorCoefficient_set(long cPtr, GSClubMeasurements_t obj, float impactLocationFactorCoefficient);


	public final static native float GSClubMeasurements_t_centerFaceOffsetZ_get(long cPtr, GSClubMeasurements_t obj);

	public final static native void GSClubMeasurements_t_centerFaceOffsetZ_set(long cPtr, GSClubMeasurements_t obj, float centerFaceOffsetZ);



	/**
	 * The club struct holds an int loft number, an int type and a nested measurements struct.
	 */
	public final static native int GSClub_t_loftNumber_get(long cPtr, GSClub_t obj);

	public final static native void GSClub_t_loftNumber_set(long cPtr, GSClub_t obj, int loftNumber);

	/**
	 * Returns the nested measurements as a raw long address, not a Java object.
	 */
	public final static native long GSClub_t_measurements_get(long cPtr, GSClub_t obj);

	/**
	 * The setter takes both the long address and the Java object of the measurements struct being
	 * stored.
	 */
	public final static native void GSClub_t_measurements_set(long cPtr, GSClub_t obj, long measurements, GSClubMeasurements_t arg3);

	/**
	 * GSClubTypeUnknown_get reads one of the native values this int field can be compared with.
	 */
	public final static native int GSClub_t_type_get(long cPtr, GSClub_t obj);

	public final static native void GSClub_t_type_set(long cPtr, GSClub_t obj, int type);

	/**
	 * Takes two swing addresses and returns a float; neither address is freed here.
	 */
	public final static native float GSCorrelateSwings(long testSwingPtr, long referenceSwingPtr);
	/**
	 * Returns a new native address. It stays valid until it is passed to
	 * GSFreeFaceNormalCalibration; GSResetFaceNormalCalibration lets the same address be reused in
	 * between.
	 */
	public final static native long GSCreateFaceNormalCalibration();
	/**
	 * Returns the swing address that most later calls take as swingPtr. It is released with
	 * GSFreeSwing.
	 */
	public final static native long GSCreateSwing();
	/**
	 * The samples arrive as a native address plus a separate count, so the count must match what
	 * that address holds. The series is released with GSFreeTimeSeries.
	 */
	public final static native long GSCreateTimeSeries(long samples, long sampleCount, int seriesStartTime, int seriesEndTime);
	/**
	 * The calibration queries that follow take only the calibration address. Each one returns
	 * whatever the native object holds at the time of the call, so the order of add, update and
	 * query calls decides what they report.
	 */
	public final static native float GSFaceNormalCalibrationAmbiguousRegionAngle(long cPtr);

	public final static native float GSFaceNormalCalibrationDebugValue(long cPtr);
	public final static native float GSFaceNormalCalibrationDotProductSum(long cPtr);
	/**
	 * The index passes straight to native code with no Java range check.
	 * GSFaceNormalCalibrationNumberOfPlotRecords and GSFaceNormalCalibrationGraphStartIndex are
	 * the calls that report record counts and positions.
	 */
	public final static native double GSFaceNormalCalibrationFacePlotXValueForRecordIndex(long cPtr, int index);
	public final static native double GSFaceNormalCalibrationFacePlotYValueForRecordIndex(long cPtr, int index);
	public final static native float GSFaceNormalCalibrationFullRotationCalibrationProgress(long cPtr);
	/**
	 * Fills the caller's array and returns an int rather than a new array.
	 */
	public final static native int GSFaceNormalCalibrationGetNormal(long cPtr, double[] normalVector);
	/**
	 * Same array-filling shape as GSFaceNormalCalibrationGetNormal.
	 */
	public final static native int GSFaceNormalCalibrationGetSortedNormalizedEigenvalues(long cPtr, double[] normalizedEigenvalues);
	public final static native int GSFaceNormalCalibrationGraphStartIndex(long cPtr);
	public final static native float GSFaceNormalCalibrationGyroMagnitudeProductSum(long cPtr);
	public final static native float GSFaceNormalCalibrationIronProgress(long cPtr);
	public final static native float GSFaceNormalCalibrationIronsLimitedByAmbiguousRotation(long cPtr);
	/**
	 * Returns an int where a boolean might be expected; callers test the value themselves.
	 */
	public final static native int GSFaceNormalCalibrationIsSlipping(long cPtr);

	public final static native float GSFaceNormalCalibrationLieft(long cPtr);

	public final static native float GSFaceNormalCalibrationMeanResidualUpperBoundAngle(long cPtr);
	public final static native int GSFaceNormalCalibrationMovementTooSlow(long cPtr);
	public final static native int GSFaceNormalCalibrationNumberOfPlotRecords(long cPtr);
	public final static native float GSFaceNormalCalibrationPearsonCorrelationCoefficient(long cPtr);
	/**
	 * Shaft counterpart of the face plot accessors above, indexed the same way.
	 */
	public final static native double GSFaceNormalCalibrationShaftPlotXValueForRecordIndex(long cPtr, int index);
	public final static native double GSFaceNormalCalibrationShaftPlotYValueForRecordIndex(long cPtr, int index);
	/**
	 * The int returned here can be compared with native values such as the one
	 * GSFaceNormalCalibrationStateCorrelate_get reads.
	 */
	public final static native int GSFaceNormalCalibrationState(long cPtr);
	public final static native int GSFaceNormalCalibrationStateCorrelate_get();
	public final static native int GSFaceNormalCalibrationUpdatedLag(long cPtr);
	public final static native float GSFaceNormalCalibrationWoodProgress(long cPtr);
	public final static native float GSFaceNormalCalibrationWoodsLimitedByAmbiguousRotation(long cPtr);
	/**
	 * Like GSClipToBodyMatrixFromPackedMatrix, takes its packed input as a long and writes the
	 * result into a caller array.
	 */
	public final static native int GSFaceNormalVectorFromPackedClipToBodyMatrix(double[] faceNormalVector, long packedxClipToBodyMatrix);
	/**
	 * Mixes array outputs with long arguments and two int indexes that bound a stretch of the
	 * data.
	 */
	public final static native int GSFitHandPositionToCircle(long swingPtr, double[] trace, long traceCount, long tracePhase, long sliceToFitTrace, int headIndex, int tailIndex);
	/**
	 * Same fit shape as GSFitHandPositionToCircle, with an extra array and a float ratio.
	 */
	public final static native int GSFitPositionAtDistanceFromClipToCircle(long swingPtr, double[] distancePosition, long distance, long distancePhase, long sliceToFitDistancePosition, double[] offsetWithinSample, int headIndex, int tailIndex, float distanceRatio);
	/**
	 * Releases the calibration address. Calling any calibration method afterward would hand native
	 * code an address that has already been released.
	 */
	public final static native void GSFreeFaceNormalCalibration(long faceNormalCalibrationPtr);
	/**
	 * Releases a swing from GSCreateSwing; every swing-taking method needs the address to still be
	 * live.
	 */
	public final static native void GSFreeSwing(long swingPtr);
	public final static native void GSFreeSwing2(long swingPtr);
	/**
	 * Takes the time series address together with its Java object, like the struct accessors do.
	 */
	public final static native void GSFreeTimeSeries(long timeSeriesPtr0, GSTimeSeries_t timeSeriesPtr);
	/**
	 * Returns a long, not an array, unlike most position and vector getters here.
	 */
	public final static native long GSGetAddressPlaneNormal(long swingPtr);
	/**
	 * The three angular velocity calls share one shape: swing address, caller array to fill, and
	 * an int time.
	 */
	public final static native int GSGetAngularVelocityBody(long swingPtr, double[] angularVelocityBodyVector, int sampleHundredthsOfSeconds);
	public final static native int GSGetAngularVelocityClip(long swingPtr, double[] angularVelocityClipVector, int sampleHundredthsOfSeconds);
	public final static native int GSGetAngularVelocityLab(long swingPtr, double[] angularVelocityPtr, int sampleHundredthsOfSeconds);
	public final static native int GSGetApproximateImpactLocation(long swingPtr, long clubVector, long impactPositionZ, long targetHand);
	public final static native int GSGetArmLength(long swingPtr0, long clubVector, long swingPtr);
	/**
	 * The angle getters that follow share this shape: swing and club longs, an angle data object
	 * and an int part. The angle data object is the one whose fields are reached through the
	 * GSParameterTypeAngleData_t accessors.
	 */
	public final static native int GSGetAttackAngle(long swingPtr0, long clubVector, long clubPhase, GSParameterTypeAngleData_t angleData, int part);
	public final static native int GSGetBackswingSwingLength(long swingPtr0, long clubVector, long swingPtr, GSParameterTypeAngleData_t angleData);
	/**
	 * Takes no swing address; it works only from the arrays and two float angles passed in.
	 */
	public final static native int GSGetBallPath(double[] ballSpinVector, double[] launchVector, double[] swingVector, float launchAngle, float swingAngle);
	public final static native int GSGetBallPositionLab(long swingPtr, double[] ballPositionPtr);
	/**
	 * The caller's array receives the matrix, so it must be allocated before the call.
	 */
	public final static native int GSGetBodyToLabMatrix(long swingPtr, double[] matrixPtr, int sampleHundredthsOfSeconds);
	public final static native int GSGetButtPositionLab(long swingPtr, double[] buttPosition, int sampleHundredthsOfSeconds);
	/**
	 * Takes the same swing address, caller array and int argument as the other lab-frame getters.
	 */
	public final static native int GSGetClipAccelerationLab(long swingPtr,
			double[] buttPosition, int buttPhase);
	public final static native int GSGetClipPositionLab(long swingPtr, double[] clipPositionPtr, int sampleHundredthsOfSeconds);
	public final static native int GSGetClipVelocityLab(long swingPtr, double[] buttPositionVector, int buttPhase);
	/**
	 * Returns the club of a swing as a raw long address.
	 */
	public final static native long GSGetClub(long swingPtr);
	public final static native int GSGetClubCenterFacePositionLab(long swingPtr, double[] positionLabPtr, int sampleHundredthsOfSeconds);
	/**
	 * The two float offsets choose which point on the face the velocity is taken at.
	 */
	public final static native int GSGetClubFacePointVelocityLab(long swingPtr, double[] velocityLabPtr, int sampleHundredthsOfSeconds, float facePointOffsetZ, float facePointOffsetX);
	public final static native int GSGetClubHeadPositionLab(long swingPtr, double[] positionLabPtr, int sampleHundredthsOfSeconds);
	public final static native int GSGetClubHeadRotation(long swingPtr, long rotationLabPtr, long swingPtr0, long swingPtr1, int clubPhase);
	public final static native int GSGetClubHeadVelocityBody(long swingPtr, double[] velocityBodyPtr, int sampleHundredthsOfSeconds);
	public final static native int GSGetClubHeadVelocityBodyWithDeflection(long swingPtr, double[] velocityBodyPtr, int sampleHundredthsOfSeconds);
	public final static native int GSGetClubHeadVelocityLab(long swingPtr, double[] velocityLabPtr, int sampleHundredthsOfSeconds);
	public final static native int GSGetClubShaftRollAngle(long swingPtr0, long sliceToFitSwingRollAngle, int sampleHundredthsOfSeconds);
	/**
	 * Returns a long, unlike the array-filling velocity getters around it.
	 */
	public final static native long GSGetClubVectorBody(long swingPtr);
	public final static native int GSGetClubheadDeflection(long swingPtr, double[] clubheadDeflection, int sampleHundredthsOfSeconds);

	public final static native int GSGetClubheadDeflectionLab(long swingPtr, double[] clubheadDeflectionLabPtr, int sampleHundredthsOfSeconds);
	/**
	 * Mixes a caller array with two long arguments.
	 */
	public final static native int GSGetClubheadMaxVelocityLab(long swingPtr, double[] clipPositionLabPtr, long swingPtr0, long velocity);
	public final static native int GSGetClubheadPathDistance(long swingPtr0, long sliceToFitSwingPathDistance, int sampleHundredthsOfSeconds);
	public final static native int GSGetClubheadPositionWithDeflectionLab(long swingPtr, double[] buttPositionVector, int buttPhase);
	/**
	 * Returns the speed directly as a float instead of filling an array.
	 */
	public final static native float GSGetClubheadSpeedMPH(long swingPtr);
	public final static native int GSGetDirectionalInfluence(long swingPtr0, long sliceToFitSwingDirectionalInfluence, int sampleHundredthsOfSeconds);
	public final static native int GSGetDynamicLoft(long swingPtr0, long clubVector, long clubPhase, GSParameterTypeAngleData_t angleData, int part);
	public final static native int GSGetFaceAngleToAddressFaceNormal(long swingPtr0, long clubVector, long clubPhase, GSParameterTypeAngleData_t angleData, int part);
	public final static native int GSGetFaceAngleToPath(long swingPtr0, long clubVector, long clubPhase, GSParameterTypeAngleData_t angleData, int part);
	public final static native int GSGetFaceAngleToTargetLine(long swingPtr0, long clubVector, long clubPhase, GSParameterTypeAngleData_t angleData, int part);
	public final static native int GSGetFaceClosingRate(long swingPtr0, long clubVector, int sampleHundredthsOfSeconds);
	public final static native int GSGetFaceNormalLab(long swingPtr, double[] positionLabPtr, int sampleHundredthsOfSeconds);
	public final static native float GSGetFloorVerticalOffset(long swingPtr);
	public final static native float GSGetGolfBallRadius(long swingPtr);
	public final static native int GSGetHandPositionLab(long swingPtr, double[] buttPosition0X, int buttPhase);
	public final static native int GSGetHandVelocityLab(long swingPtr, double[] latitude, int buttPhase);
	/**
	 * Returns a long for an int time.
	 */
	public final static native long GSGetIndexFraction(long swingPtr0, int sampleHundredthsOfSeconds);
	public final static native int GSGetLaunchDetailsBody(long swingPtr, double[] swingPtr0, double[] swingPtr1);
	public final static native int GSGetLaunchDetailsLab(long swingPtr, double[] swingPtr0, double[] swingPtr1);
	/**
	 * Returns a parameter struct as a long address, whose fields are read through the
	 * GSParameter_t accessors.
	 */
	public final static native long GSGetParameterForKey(long swingPtr0, int key);
	/**
	 * Needs no swing address: the type is derived from the key alone.
	 */
	public final static native int GSGetParameterTypeForKey(int key);
	public final static native int GSGetPathDirection(long swingPtr0, long clubVector, long clubPhase, GSParameterTypeAngleData_t angleData, int part);
	/**
	 * Distance arrives as a float here, while GSFitPositionAtDistanceFromClipToCircle takes it as
	 * a long.
	 */
	public final static native int GSGetPositionAtDistanceToClipLab(long swingPtr, double[] distancePosition, float distance, int distancePhase);
	/**
	 * The rigid shaft tip getters below share one shape: swing address, caller array and an int.
	 */
	public final static native int GSGetRigidShaftTipAccelerationLab(long swingPtr,
			double[] swingPtr0, int swingPhase);
	public final static native int GSGetRigidShaftTipVelocityBody(long swingPtr,
			double[] swingPtr0, int swingPhase);
	public final static native int GSGetRigidShaftTipVelocityLab(long swingPtr,
			double[] swingPtr0, int swingPhase);
	public final static native int GSGetRigidTipPositionLab(long swingPtr,
			double[] swingPtr0, int swingPhase);
	public final static native int GSGetShaftAngle(long swingPtr0, long clubVector, long sliceToFitShaftAngle, GSParameterTypeAngleData_t angleData, int sampleHundredthsOfSeconds);
	public final static native int GSGetShaftAngleAngleToTargetLine(long swingPtr0, long clubVector, long clubPhase, GSParameterTypeAngleData_t angleData, int part);
	/**
	 * Unlike the sibling angle getters, this one takes its angle data as a raw long instead of the
	 * Java object.
	 */
	public final static native int GSGetShaftAngles(long swingPtr0, long clubVector, long clubPhase, long angleData, int part);
	public final static native int GSGetShaftDirection(long swingPtr0, long clubVector, long clubPhase, GSParameterTypeAngleData_t angleData, int part);
	public final static native int GSGetShaftLean(long swingPtr0, long clubVector, long clubPhase, GSParameterTypeAngleData_t angleData, int part);
	/**
	 * The last argument is named index rather than time, unlike the lab-frame getters.
	 */
	public final static native int GSGetSwingPlaneNormal(long swingPtr, double[] swingPlaneNormalPtr, int index);
	public final static native int GSGetSwingPlaneOld(long swingPtr0, long clubVector, long clubPhase, double[] planeAngle, int swingPhase);
	public final static native int GSGetSwingTimestampInSeconds(long swingPtr0, long sliceToFitSwingTimestampinSeconds);
	public final static native int GSGetTempoRatio(long swingPtr0, long sliceToFitSwingTempoRatio);
	/**
	 * Takes a float clubPhase and an int angle, and writes through the last long argument.
	 */
	public final static native int GSGetTimeForAddressPlaneAngle(long swingPtr0, float clubPhase, int angleDegrees, long angle);
	/**
	 * The distance here is a double, while other distance arguments are floats.
	 */
	public final static native int GSGetTimeForClubHeadPathDistance(long swingPtr0, long sliceToFitTimeForClubHeadPathDistance, double distance);
	public final static native int GSGetTransitionFactor(long swingPtr0, long sliceToFitTransitionFactor);
	/**
	 * Fills a caller array from two swing addresses.
	 */
	public final static native int GSGetWristBreak(long swingPtr, long swingPtr0, double[] wristBreakPtr);
	public final static native int GSGetWristRelease(long swingPtr, long swingPtr0, double[] timeForAddressPlaneAngle);


	/**
	 * Hashes a struct through its address. GSHashClubParameters hashes the same kind of values
	 * when they are passed one by one.
	 */
	public final static native int GSHashClubMeasurements(long cPtr, GSClubMeasurements_t measurements);
	/**
	 * Takes six floats directly, so it needs no struct allocation.
	 */
	public final static native int GSHashClubParameters(float loft, float lie, float lieft, float length, float centerFaceOffsetX, float centerFaceOffsetZ);

	/**
	 * Same arguments as GSCalculateSwingFromIMUData: a swing address and the full byte array.
	 */
	public final static native int GSHashFromSwingIMUData(long swingPtr, byte[] new_stringOfIMUData);


	/**
	 * The four GS_FAT values are read like other native constants and stand beside the fat field
	 * of the impact quality struct.
	 */
	public final static native int GS_FAT_NOT_get();

	public final static native int GS_FAT_SLIGHTLY_get();

	public final static native int GS_FAT_UNSURE_get();

	public final static native int GS_FAT_VERY_get();


	/**
	 * Returns the fat field as a long, so it is a native address rather than one of the int values
	 * above.
	 */
	public final static native long GSImpactQuality_t_fat_get(long cPtr, GSImpactQuality_t obj);

	public final static native void GSImpactQuality_t_fat_set(long cPtr, GSImpactQuality_t obj, long fat);

	public final static native int GSInvalidDeviceDomain_get();
	/**
	 * Returns an int for a yes-or-no question; callers compare it themselves.
	 */
	public final static native int GSIsRightHanded(long swingPtr);
	/**
	 * Both arguments are longs; the result comes back through the second one, and the int is
	 * returned separately.
	 */
	public final static native int GSLieFromPackedClipToBodyMatrix(long packedClipToBodyMatrix, long packedLie);
	/**
	 * A pure calculation from two floats that needs no handle.
	 */
	public final static native float GSLieftFromLoftAndLie(float loft, float lie);


	/**
	 * The interpolation window struct holds a float fraction and two int indexes. Its addresses
	 * come from new_GSLinearInterpolationWindow_t_ and are released with
	 * delete_GSLinearInterpolationWindow_t_.
	 */
	public final static native float GSLinearInterpolationWindow_t__indexFraction_get(long cPtr, GSLinearInterpolationWindow_t_ obj);

	public final static native void GSLinearInterpolationWindow_t__indexFraction_set(long cPtr, GSLinearInterpolationWindow_t_ obj, float _indexFraction);


	public final static native int GSLinearInterpolationWindow_t__lowerIndex_get(long cPtr, GSLinearInterpolationWindow_t_ obj);

	public final static native void GSLinearInterpolationWindow_t__lowerIndex_set(long cPtr, GSLinearInterpolationWindow_t_ obj, int _lowerIndex);


	public final static native int GSLinearInterpolationWindow_t__upperIndex_get(long cPtr, GSLinearInterpolationWindow_t_ obj);

	public final static native void GSLinearInterpolationWindow_t__upperIndex_set(long cPtr, GSLinearInterpolationWindow_t_ obj, int _upperIndex);
	/**
	 * Same packed-long shape as GSLieFromPackedClipToBodyMatrix.
	 */
	public final static native int GSLoftFromPackedClipToBodyMatrix(long packedClipToBodyMatrix, long packedLoft);
	/**
	 * Takes an int hash value against an address.
	 */
	public final static native int GSOverrideClubHash(long cPtr, int clubVector);
	/**
	 * Takes a parameter address and its Java object, adds a float offset, and returns a long
	 * address.
	 */
	public final static native long GSParameterAddOffset(long param, GSParameter_t arg1, float offset);


	/**
	 * Each member of the data union is read as a long address and written with an address plus its
	 * Java object.
	 */
	public final static native long GSParameterDataUnion_t_speedType_get(long cPtr, GSParameterDataUnion_t obj);

	public final static native void GSParameterDataUnion_t_speedType_set(long cPtr, GSParameterDataUnion_t obj, long speedType, GSParameterTypeSpeedData_t arg3);


	public final static native long GSParameterDataUnion_t_accelType_get(long cPtr, GSParameterDataUnion_t obj);

	/**
	 * The accel member is set with a GSParameterTypeSpeedData_t, the same type the speedType
	 * member uses.
	 */
	public final static native void GSParameterDataUnion_t_accelType_set(long cPtr, GSParameterDataUnion_t obj, long accelType, GSParameterTypeSpeedData_t arg3);







	/**
	 * The angle member uses the same GSParameterTypeAngleData_t type that the angle getters above
	 * take.
	 */
	public final static native long GSParameterDataUnion_t_angleType_get(long cPtr, GSParameterDataUnion_t obj);

	public final static native void GSParameterDataUnion_t_angleType_set(long cPtr, GSParameterDataUnion_t obj, long angleType, GSParameterTypeAngleData_t arg3);

	public final static native long GSParameterDataUnion_t_factorType_get(long cPtr, GSParameterDataUnion_t obj);

	public final static native void GSParameterDataUnion_t_factorType_set(long cPtr, GSParameterDataUnion_t obj, long factorType, GSParameterTypeFactorData_t arg3);

	public final static native long GSParameterDataUnion_t_distanceType_get(long cPtr, GSParameterDataUnion_t obj);

	public final static native void GSParameterDataUnion_t_distanceType_set(long cPtr, GSParameterDataUnion_t obj, long distanceType, GSParameterTypeDistanceData_t arg3);

	public final static native long GSParameterDataUnion_t_temporalType_get(long cPtr, GSParameterDataUnion_t obj);

	public final static native void GSParameterDataUnion_t_temporalType_set(long cPtr, GSParameterDataUnion_t obj, long temporalType, GSParameterTypeTemporalData_t arg3);


	/**
	 * The GSParameterKey values are native ints for the key argument of GSGetParameterForKey and
	 * the key field of GSParameter_t.
	 */
	public final static native int GSParameterKeyHeadAccelerationImpact_get();

	public final static native int GSParameterKeyHeadSpeedImpact_get();

	public final static native int GSParameterKeyImpactLocationFactor_get();

	/**
	 * A mask value read the same way as the keys.
	 */
	public final static native int GSParameterKeyMask_get();

	public final static native int GSParameterKeyPuttLengthTop_get();

	public final static native int GSParameterKeyShaftAngleAddress_get();

	public final static native int GSParameterKeyTempo_get();

	public final static native int GSParameterKeyUnknown_get();

	/**
	 * The GSParameterType values are native ints that GSGetParameterTypeForKey returns and the
	 * type field of GSParameter_t holds.
	 */
	public final static native int GSParameterTypeAccel_get();

	public final static native int GSParameterTypeAngle_get();

	/**
	 * Array fields cross the boundary whole, so the caller passes a full array each time instead
	 * of setting single elements.
	 */
	public final static native double[] GSParameterTypeAngleData_t_mBodyToLab_get(long cPtr, GSParameterTypeAngleData_t obj);

	public final static native void GSParameterTypeAngleData_t_mBodyToLab_set(long cPtr, GSParameterTypeAngleData_t obj, double[] mBodyToLab);


	/**
	 * Time fields in the parameter data structs are plain ints.
	 */
	public final static native int GSParameterTypeAngleData_t_time_get(long cPtr, GSParameterTypeAngleData_t obj);

	public final static native void GSParameterTypeAngleData_t_time_set(long cPtr, GSParameterTypeAngleData_t obj, int time);

	public final static native double[] GSParameterTypeAngleData_t_vlAngleAxis_get(long cPtr, GSParameterTypeAngleData_t obj);

	public final static native void GSParameterTypeAngleData_t_vlAngleAxis_set(long cPtr, GSParameterTypeAngleData_t obj, double[] vlAngleAxis);

	public final static native double[] GSParameterTypeAngleData_t_vlAngleOrigin_get(long cPtr, GSParameterTypeAngleData_t obj);

	public final static native void GSParameterTypeAngleData_t_vlAngleOrigin_set(long cPtr, GSParameterTypeAngleData_t obj, double[] vlAngleOrigin);

	public final static native double[] GSParameterTypeAngleData_t_vlClipPosition_get(long cPtr, GSParameterTypeAngleData_t obj);

	public final static native void GSParameterTypeAngleData_t_vlClipPosition_set(long cPtr, GSParameterTypeAngleData_t obj, double[] vlClipPosition);

	public final static native double[] GSParameterTypeAngleData_t_vlMeasurement_get(long cPtr, GSParameterTypeAngleData_t obj);

	public final static native void GSParameterTypeAngleData_t_vlMeasurement_set(long cPtr, GSParameterTypeAngleData_t obj, double[] vlMeasurement);

	public final static native double[] GSParameterTypeAngleData_t_vlReference_get(long cPtr, GSParameterTypeAngleData_t obj);

	public final static native void GSParameterTypeAngleData_t_vlReference_set(long cPtr, GSParameterTypeAngleData_t obj, double[] vlReference);

	/**
	 * The distance data struct keeps start and end positions, a matrix, a time and a clip
	 * position, all as arrays except the time.
	 */
	public final static native double[] GSParameterTypeDistanceData_t_endPosition_get(long cPtr, GSParameterTypeDistanceData_t obj);

	public final static native void GSParameterTypeDistanceData_t_endPosition_set(long cPtr, GSParameterTypeDistanceData_t obj, double[] endPosition);

	public final static native double[] GSParameterTypeDistanceData_t_mBodyToLab_get(long cPtr, GSParameterTypeDistanceData_t obj);

	public final static native void GSParameterTypeDistanceData_t_mBodyToLab_set(long cPtr, GSParameterTypeDistanceData_t obj, double[] mBodyToLab);


	public final static native double[] GSParameterTypeDistanceData_t_startPosition_get(long cPtr, GSParameterTypeDistanceData_t obj);

	public final static native void GSParameterTypeDistanceData_t_startPosition_set(long cPtr, GSParameterTypeDistanceData_t obj, double[] startPosition);

	public final static native int GSParameterTypeDistanceData_t_time_get(long cPtr, GSParameterTypeDistanceData_t obj);

	public final static native void GSParameterTypeDistanceData_t_time_set(long cPtr, GSParameterTypeDistanceData_t obj, int time);

	public final static native double[] GSParameterTypeDistanceData_t_vlClipPosition_get(long cPtr, GSParameterTypeDistanceData_t obj);

	public final static native void GSParameterTypeDistanceData_t_vlClipPosition_set(long cPtr, GSParameterTypeDistanceData_t obj, double[] vlClipPosition);

	public final static native int GSParameterTypeDistance_get();

	public final static native int GSParameterTypeFactor_get();

	/**
	 * The speed data struct exposes only an int time field here.
	 */
	public final static native int GSParameterTypeSpeedData_t_time_get(long cPtr, GSParameterTypeSpeedData_t obj);

	public final static native void GSParameterTypeSpeedData_t_time_set(long cPtr, GSParameterTypeSpeedData_t obj, int time);

	public final static native int GSParameterTypeSpeed_get();

	public final static native int GSParameterTypeTemporal_get();

	public final static native int GSParameterTypeUnknown_get();

	/**
	 * The data field holds the union as a nested struct, read as a long address and written with
	 * an address plus its Java object.
	 */
	public final static native long GSParameter_t_data_get(long cPtr, GSParameter_t obj);

	public final static native void GSParameter_t_data_set(long cPtr, GSParameter_t obj, long data, GSParameterDataUnion_t arg3);


	/**
	 * The parameter struct pairs the key, type and status ints with the float value and the data
	 * union.
	 */
	public final static native int GSParameter_t_key_get(long cPtr, GSParameter_t obj);

	public final static native void GSParameter_t_key_set(long cPtr, GSParameter_t obj, int key);

	public final static native int GSParameter_t_status_get(long cPtr, GSParameter_t obj);

	public final static native void GSParameter_t_status_set(long cPtr, GSParameter_t obj, int status);

	public final static native int GSParameter_t_type_get(long cPtr, GSParameter_t obj);

	public final static native void GSParameter_t_type_set(long cPtr, GSParameter_t obj, int type);

	public final static native float GSParameter_t_value_get(long cPtr, GSParameter_t obj);

	public final static native void GSParameter_t_value_set(long cPtr, GSParameter_t obj, float value);

	/**
	 * Returns nothing; any output stays on the native side.
	 */
	public final static native void GSPrintErrorCode(int sampleHundredthsOfSeconds);

	/**
	 * Clears a calibration without freeing it, so the same address can collect new samples.
	 */
	public final static native void GSResetFaceNormalCalibration(long faceNormalCalibrationPtr);

	/**
	 * Takes a swing address, a long address and a club object; the object's fields are set through
	 * the GSClub_t accessors.
	 */
	public final static native int GSSetClub(long swingPtr, long rotationLabPtr, GSClub_t club);

	/**
	 * Two short values come first, followed by two longs.
	 */
	public final static native int GSSetDeviceParameters(long swingPtr, short mostRecentPowerOnAccelZ, short mostRecentPowerOnGyroZ, long preImpactAccelZ, long recentImpactSwingPart);

	/**
	 * Returns a native address, not Java strings; the caller needs native access to read it.
	 */
	public final static native long gsErrorCodeStrings_get();
	/**
	 * Read like the other constants; the int results of the calls above can be compared with it.
	 */
	public final static native int GSSuccess_get();
	/**
	 * Like the GSTime calls that follow, takes only a swing address and returns an int.
	 */
	public final static native int GSSwingValidationError(long swingPtr);
	public final static native int GSTimeImpact(long swingPtr);
	public final static native int GSTimeMidBackswing(long swingPtr);
	public final static native int GSTimeMidDownswing(long swingPtr);

	/**
	 * A time series sample holds an int time and a vector array.
	 */
	public final static native int GSTimeSeriesSample_t_time_get(long cPtr, GSTimeSeriesSample_t obj);

	public final static native void GSTimeSeriesSample_t_time_set(long cPtr, GSTimeSeriesSample_t obj, int time);

	public final static native double[] GSTimeSeriesSample_t_vector_get(long cPtr, GSTimeSeriesSample_t obj);

	public final static native void GSTimeSeriesSample_t_vector_set(long cPtr, GSTimeSeriesSample_t obj, double[] vector);


	/**
	 * The sample count is stored apart from the samples address, so the two must agree when either
	 * is set.
	 */
	public final static native int GSTimeSeries_t_sampleCount_get(long cPtr, GSTimeSeries_t obj);

	public final static native void GSTimeSeries_t_sampleCount_set(long cPtr, GSTimeSeries_t obj, int sampleCount);

	/**
	 * Returns the samples as a raw address; the setter takes an address plus a
	 * GSTimeSeriesSample_t object.
	 */
	public final static native long GSTimeSeries_t_samples_get(long cPtr, GSTimeSeries_t obj);

	public final static native void GSTimeSeries_t_samples_set(long cPtr, GSTimeSeries_t obj, long samples, GSTimeSeriesSample_t arg3);


	public final static native int GSTimeSeries_t_seriesEndTime_get(long cPtr, GSTimeSeries_t obj);

	public final static native void GSTimeSeries_t_seriesEndTime_set(long cPtr, GSTimeSeries_t obj, int seriesEndTime);

	public final static native int GSTimeSeries_t_seriesStartTime_get(long cPtr, GSTimeSeries_t obj);

	public final static native void GSTimeSeries_t_seriesStartTime_set(long cPtr, GSTimeSeries_t obj, int seriesStartTime);

	/**
	 * An int status sits next to the start and end times.
	 */
	public final static native int GSTimeSeries_t_status_get(long cPtr, GSTimeSeries_t obj);

	public final static native void GSTimeSeries_t_status_set(long cPtr, GSTimeSeries_t obj, int status);
	public final static native int GSTimeSwingEnd(long swingPtr);
	public final static native int GSTimeSwingStart(long swingPtr);

	public final static native int GSTimeTopOfBackswing(long swingPtr);
	/**
	 * The four transforms each take one array to read and one to write; two of them also take an
	 * int time.
	 */
	public final static native int GSTransformFromBodyToGrip(long swingPtr, double[] localVector, double[] gripVector);
	public final static native int GSTransformFromBodyToLab(long swingPtr, double[] inputVector, double[] outputVector, int clubPhase);
	public final static native int GSTransformFromGripToBody(long swingPtr, double[] vector, double[] gripVector);
	public final static native int GSTransformFromLabToBody(long swingPtr, double[] vector, double[] inputVector, int clubPhase);
	/**
	 * Takes only the address, so it works from whatever samples were added since creation or the
	 * last reset.
	 */
	public final static native int GSUpdateFaceNormalCalibration(long faceNormalCalibrationPtr);


	/**
	 * The vector struct has three double fields, each with a get and set pair.
	 */
	public final static native double GSVector3_t_x_get(long cPtr, GSVector3_t obj);

	public final static native void GSVector3_t_x_set(long cPtr, GSVector3_t obj, double x);


	public final static native double GSVector3_t_y_get(long cPtr, GSVector3_t obj);

	public final static native void GSVector3_t_y_set(long cPtr, GSVector3_t obj, double y);


	public final static native double GSVector3_t_z_get(long cPtr, GSVector3_t obj);

	public final static native void GSVector3_t_z_set(long cPtr, GSVector3_t obj, double z);

	/**
	 * Paired get and set calls for a native global array. Each setter takes a whole array, like
	 * the struct array fields.
	 */
	public final static native double[] GSXAxisNeg_get();

	public final static native void GSXAxisNeg_set(double[] value);

	public final static native double[] GSXAxis_get();

	public final static native void GSXAxis_set(double[] value);

	public final static native double[] GSYAxisNeg_get();

	public final static native void GSYAxisNeg_set(double[] value);

	public final static native double[] GSYAxis_get();

	public final static native void GSYAxis_set(double[] value);

	public final static native double[] GSZAxisNeg_get();

	public final static native void GSZAxisNeg_set(double[] value);

	public final static native double[] GSZAxis_get();

	public final static native void GSZAxis_set(double[] value);

	/**
	 * An argument-free int read like the other native constants.
	 */
	public final static native int SWING_PART_BACKSWING_get();
	/**
	 * Like the axis globals, read and written as whole arrays.
	 */
	public final static native double[] GSZero3_get();

	public final static native void GSZero3_set(double[] value);

	public final static native double[] GSZero4_get();

	public final static native void GSZero4_set(double[] value);
	public final static native int assert_line_173_get();
	/**
	 * Each new_ call returns a fresh native address, and the matching delete_ call with that
	 * address releases it. The garbage collector never calls either one, so native memory stays
	 * held until delete_ runs.
	 */
	public final static native long new_GSLinearInterpolationWindow_t_();

	public final static native void delete_GSLinearInterpolationWindow_t_(long cPtr);

	public final static native long new_GSParameterTypeAngleData_t();

	public final static native void delete_GSParameterTypeAngleData_t(long cPtr);

	/**
	 * Time series structs made here are released with delete_GSTimeSeries_t, while
	 * GSCreateTimeSeries has its own GSFreeTimeSeries.
	 */
	public final static native long new_GSTimeSeries_t();

	public final static native void delete_GSTimeSeries_t(long cPtr);

	public final static native long new_GSClub_t();

	public final static native void delete_GSClub_t(long cPtr);

	public final static native long new_GSVector3_t();

	public final static native void delete_GSVector3_t(long cPtr);

	public final static native long new_GSClubMeasurements_t();

	public final static native void delete_GSClubMeasurements_t(long cPtr);

	/**
	 * The parameter struct and its data union each get their own new and delete pair.
	 */
	public final static native long new_GSParameter_t();

	public final static native void delete_GSParameter_t(long cPtr);

	public final static native long new_GSParameterTypeSpeedData_t();

	public final static native void delete_GSParameterTypeSpeedData_t(long cPtr);

	public final static native long new_GSParameterDataUnion_t();

	public final static native void delete_GSParameterDataUnion_t(long cPtr);

	public final static native long new_GSParameterTypeFactorData_t();

	public final static native void delete_GSParameterTypeFactorData_t(long cPtr);

	public final static native long new_GSParameterTypeDistanceData_t();

	public final static native void delete_GSParameterTypeDistanceData_t(long cPtr);

	public final static native long new_GSParameterTypeTemporalData_t();

	public final static native void delete_GSParameterTypeTemporalData_t(long cPtr);

	/**
	 * Impact quality structs hold the fat field read through GSImpactQuality_t_fat_get.
	 */
	public final static native long new_GSImpactQuality_t();

	public final static native void delete_GSImpactQuality_t(long cPtr);

	/**
	 * Sample structs pair with the GSTimeSeriesSample_t time and vector accessors.
	 */
	public final static native long new_GSTimeSeriesSample_t();

	public final static native void delete_GSTimeSeriesSample_t(long cPtr);

}
