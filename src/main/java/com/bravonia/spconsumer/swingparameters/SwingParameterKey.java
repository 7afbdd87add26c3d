/*
 * Names the swing measurements the app shows, groups them into lists for all clubs or by club
 * type, and links each one to the native golf swing kit. toGSKitKey translates a constant to the
 * kit's parameter key, and getParameterType asks the kit for that key's type and maps it to a
 * SwingParameterType. That type's getOffsetDelta then gives the step value. getNameForSettingKey
 * and fromSettingKey convert between constants and settings keys. The lists and the translation
 * map are static fields that are built on first use and reused by later calls.
 */
package com.bravonia.spconsumer.swingparameters;

import android.content.res.Resources;
import android.util.Log;

import com.bravonia.spconsumer.Globals;
import com.bravonia.swig.golfswingkit.GSClub_e;
import com.bravonia.swig.golfswingkit.GSParameterKey_t;
import com.bravonia.swig.golfswingkit.GSParameterType_t;
import com.bravonia.swig.golfswingkit.GolfSwingKit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Constant names are used as data: getParameterType tests the "Putt" prefix, settings keys embed
 * name(), and PrintMissingImages derives drawable names from them, so renaming a constant changes
 * all three.
 */
public enum SwingParameterKey {
    ClubheadSpeed,
    PuttHeadSpeed,
    HandSpeed,
    SwingTempo,
    PuttSwingTempo,
    ShaftAngleAddress,
    ShaftLeanAddress,
    PuttShaftLeanAddress,
    PuttLoftAddress,
    PuttLieAddress,
    PuttShaftAngleAddress,
    InsidePlaneAngleHalfBack,
    FaceAngleHalfBack,
    BackswingLength,
    FaceAngleTop,
    ShaftDirectionTop,
    PuttLengthTop,
    PuttShaftDirectionTop,
    InsidePlaneAngleHalfDown,
    FaceAngleHalfDown,
    TimeToImpact,
    PuttShaftLeanImpact,
    PuttLoftImpact,
    PuttShaftAngleImpact,
    PuttLieImpact,
    ShaftLeanImpact,
    ShaftAngleImpact,
    FaceAngleImpact,
    PuttFaceAngleImpact,
    PathDirectionImpact,
    PuttPathDirectionImpact,
    AttackAngleImpact,
    PuttRiseAngleImpact,
    ;

    /**
     * Returns 29 of the 33 constants, in this listed order rather than declaration order;
     * PuttLieAddress, PuttLieImpact, FaceAngleImpact and PathDirectionImpact are left out. The
     * list is built on the first call, and the same instance is returned afterwards. Arrays.asList
     * makes it fixed-size, so add or remove throws UnsupportedOperationException.
     */
    public static List<SwingParameterKey> AllKeys(){
        if(allKeys == null){
            allKeys = Arrays.asList(
                    ClubheadSpeed,
                    HandSpeed,
                    AttackAngleImpact,
                    SwingTempo,
                    TimeToImpact,
                    ShaftLeanImpact,
                    ShaftLeanAddress,
                    ShaftAngleAddress,
                    ShaftAngleImpact,
                    BackswingLength,
                    FaceAngleTop,
                    ShaftDirectionTop,
                    FaceAngleHalfBack,
                    FaceAngleHalfDown,
                    InsidePlaneAngleHalfBack,
                    InsidePlaneAngleHalfDown,
                    PuttHeadSpeed,
                    PuttSwingTempo,
                    PuttLengthTop,
                    PuttRiseAngleImpact,
                    PuttShaftDirectionTop,
                    PuttLoftImpact,
                    PuttLoftAddress,
                    PuttShaftLeanImpact,
                    PuttShaftLeanAddress,
                    PuttShaftAngleAddress,
                    PuttShaftAngleImpact,
                    PuttFaceAngleImpact,
                    PuttPathDirectionImpact
            );
        }
        return allKeys;
    }
    private static List<SwingParameterKey> allKeys;

    /**
     * Only GSClubTypePutter selects the 14 putter keys; every other club type, and null, gets the
     * 16 full-swing keys. TimeToImpact is the one key in both lists. Each list is cached like
     * AllKeys.
     */
    public static List<SwingParameterKey> AllKeysForClubType(GSClub_e clubType){
        if(clubType == GSClub_e.GSClubTypePutter) {
            if (keysForPutter == null) {
                keysForPutter = Arrays.asList(
                        PuttSwingTempo,
                        TimeToImpact,
                        PuttLoftImpact,
                        PuttLoftAddress,
                        PuttFaceAngleImpact,
                        PuttPathDirectionImpact,
                        PuttHeadSpeed,
                        PuttLengthTop,
                        PuttShaftDirectionTop,
                        PuttRiseAngleImpact,
                        PuttShaftLeanAddress,
                        PuttShaftLeanImpact,
                        PuttShaftAngleImpact,
                        PuttShaftAngleAddress
                );
            }
            return keysForPutter;
        } else {
            if (keysForNonPutter == null) {
                keysForNonPutter = Arrays.asList(
                        ClubheadSpeed,
                        HandSpeed,
                        SwingTempo,
                        TimeToImpact,
                        ShaftLeanImpact,
                        ShaftLeanAddress,
                        ShaftAngleAddress,
                        ShaftAngleImpact,
                        BackswingLength,
                        FaceAngleTop,
                        ShaftDirectionTop,
                        FaceAngleHalfBack,
                        FaceAngleHalfDown,
                        InsidePlaneAngleHalfBack,
                        InsidePlaneAngleHalfDown,
                        AttackAngleImpact
                );
            }
            return keysForNonPutter;
        }
    }
    private static List<SwingParameterKey> keysForPutter;
    private static List<SwingParameterKey> keysForNonPutter;


    /**
     * Builds the 31-entry map on the first call, then looks up this constant. Several constants
     * share a kit key: ClubheadSpeed and PuttHeadSpeed both give GSParameterKeyHeadSpeedImpact,
     * and PuttRiseAngleImpact gives GSParameterKeyAttackAngleImpact, so the mapping cannot be
     * reversed uniquely. PuttLieAddress and PuttLieImpact have no entry and return null.
     */
    public GSParameterKey_t toGSKitKey(){
        if(spToGsParamKeyMap == null){
            spToGsParamKeyMap = new HashMap<>();
            spToGsParamKeyMap.put(ClubheadSpeed, GSParameterKey_t.GSParameterKeyHeadSpeedImpact);
            spToGsParamKeyMap.put(HandSpeed, GSParameterKey_t.GSParameterKeyHandSpeedImpact);
            spToGsParamKeyMap.put(SwingTempo, GSParameterKey_t.GSParameterKeyTempo);
            spToGsParamKeyMap.put(TimeToImpact, GSParameterKey_t.GSParameterKeyTimeToImpact);
            spToGsParamKeyMap.put(ShaftLeanAddress, GSParameterKey_t.GSParameterKeyShaftLeanAddress);
            spToGsParamKeyMap.put(ShaftLeanImpact, GSParameterKey_t.GSParameterKeyShaftLeanImpact);
            spToGsParamKeyMap.put(ShaftAngleAddress, GSParameterKey_t.GSParameterKeyShaftAngleAddress);
            spToGsParamKeyMap.put(ShaftAngleImpact, GSParameterKey_t.GSParameterKeyShaftAngleImpact);
            spToGsParamKeyMap.put(BackswingLength, GSParameterKey_t.GSParameterKeyBackswingLength);
            spToGsParamKeyMap.put(FaceAngleTop, GSParameterKey_t.GSParameterKeyFaceAngleTop);
            spToGsParamKeyMap.put(ShaftDirectionTop, GSParameterKey_t.GSParameterKeyShaftDirectionTop);
            spToGsParamKeyMap.put(FaceAngleHalfBack, GSParameterKey_t.GSParameterKeyFaceAngleHalfBack);
            spToGsParamKeyMap.put(FaceAngleHalfDown, GSParameterKey_t.GSParameterKeyFaceAngleHalfDown);
            spToGsParamKeyMap.put(InsidePlaneAngleHalfBack, GSParameterKey_t.GSParameterKeyTakeawayAngleHalfBack);
            spToGsParamKeyMap.put(InsidePlaneAngleHalfDown, GSParameterKey_t.GSParameterKeyReturnAngleHalfDown);
            spToGsParamKeyMap.put(FaceAngleImpact, GSParameterKey_t.GSParameterKeyFaceAngleImpact);
            spToGsParamKeyMap.put(AttackAngleImpact, GSParameterKey_t.GSParameterKeyAttackAngleImpact);
            spToGsParamKeyMap.put(PathDirectionImpact, GSParameterKey_t.GSParameterKeyPathDirectionImpact);
            spToGsParamKeyMap.put(PuttLengthTop, GSParameterKey_t.GSParameterKeyPuttLengthTop);
            spToGsParamKeyMap.put(PuttHeadSpeed, GSParameterKey_t.GSParameterKeyHeadSpeedImpact);
            spToGsParamKeyMap.put(PuttRiseAngleImpact, GSParameterKey_t.GSParameterKeyAttackAngleImpact);
            spToGsParamKeyMap.put(PuttShaftDirectionTop, GSParameterKey_t.GSParameterKeyShaftDirectionTop);
            spToGsParamKeyMap.put(PuttSwingTempo, GSParameterKey_t.GSParameterKeyTempo);
            spToGsParamKeyMap.put(PuttLoftImpact, GSParameterKey_t.GSParameterKeyLoftImpact);
            spToGsParamKeyMap.put(PuttLoftAddress, GSParameterKey_t.GSParameterKeyLoftAddress);
            spToGsParamKeyMap.put(PuttShaftLeanAddress, GSParameterKey_t.GSParameterKeyShaftLeanAddress);
            spToGsParamKeyMap.put(PuttShaftLeanImpact, GSParameterKey_t.GSParameterKeyShaftLeanImpact);
            spToGsParamKeyMap.put(PuttShaftAngleAddress, GSParameterKey_t.GSParameterKeyShaftAngleAddress);
            spToGsParamKeyMap.put(PuttShaftAngleImpact, GSParameterKey_t.GSParameterKeyShaftAngleImpact);
            spToGsParamKeyMap.put(PuttFaceAngleImpact, GSParameterKey_t.GSParameterKeyFaceAngleImpact);
            spToGsParamKeyMap.put(PuttPathDirectionImpact, GSParameterKey_t.GSParameterKeyPathDirectionImpact);
        }
        return spToGsParamKeyMap.get(this);
    }

    /**
     * Asks the native kit for the type of this constant's kit key. Speed is the only kit type
     * split by the constant's name. For PuttHeadSpeed the name starts with "Putt", which gives
     * PuttSpeed and a step of 0.0254 from getOffsetDelta instead of Speed's 0.44704.
     */
    public SwingParameterType getParameterType(){
        GSParameterType_t type = GolfSwingKit.GSGetParameterTypeForKey(toGSKitKey());
        if(type == GSParameterType_t.GSParameterTypeAngle){
            return SwingParameterType.Angle;
        } else if(type == GSParameterType_t.GSParameterTypeDistance){
            return SwingParameterType.Distance;
        } else if(type == GSParameterType_t.GSParameterTypeTemporal){
            return SwingParameterType.Time;
        } else if(type == GSParameterType_t.GSParameterTypeSpeed){
            if(name().startsWith("Putt"))
                return SwingParameterType.PuttSpeed;
            else
                return SwingParameterType.Speed;
        } else if(type == GSParameterType_t.GSParameterKeyMask || type == GSParameterType_t.GSParameterTypeUnknown) {
            // Mask and unknown kit types give null rather than a type, so callers must allow for
            // it.
            return null;
        }
        throw new IllegalStateException("GSParameterType_t returned that was unaccounted for!");
    }

    /**
     * Goes through getParameterType, so each call makes a native type lookup.
     */
    public float getOffsetDelta(){
        return getParameterType().getOffsetDelta();
    }

    /**
     * Example: HandSpeed gives "GPHandSpeed"; SwingParameterType keys use the same prefix but end
     * in "TypeDefaults".
     */
    public String getNameForSettingKey(){
        return "GP" + name();
    }

    /**
     * Inverse of getNameForSettingKey: "GPHandSpeed" becomes "HandSpeed" and then HandSpeed. The
     * first two characters are dropped unchecked. substring throws for keys shorter than two
     * characters, and valueOf throws IllegalArgumentException when the rest is not an exact
     * constant name.
     */
    public static SwingParameterKey fromSettingKey(String key){
        // strips the "GP" prefix added by getNameForSettingKey
        return SwingParameterKey.valueOf(key.substring(2));
    }

    /**
     * Logs, at info level with tag "SPK", each constant that has no drawable named "groove2_" plus
     * its lowercased name, for example "groove2_clubheadspeed"; getIdentifier returns 0 when no
     * such resource exists. Reads the context from Globals.I, so that must be set first.
     */
    public static void PrintMissingImages(){
        for(SwingParameterKey swingParameterKey : SwingParameterKey.values()){
            Resources r = Globals.I.ApplicationContext.getResources();
            String packageName = Globals.I.ApplicationContext.getPackageName();
            String attemptedPath = "groove2_"+swingParameterKey.toString().toLowerCase();
            int drawableId = r.getIdentifier(attemptedPath, "drawable", packageName);
            if(drawableId == 0){
                Log.i("SPK", "Attempted path: "+ attemptedPath);
            }
        }
    }

    /**
     * Shared cache for toGSKitKey, null until the first call fills it.
     */
    private static Map<SwingParameterKey, GSParameterKey_t> spToGsParamKeyMap;
}
