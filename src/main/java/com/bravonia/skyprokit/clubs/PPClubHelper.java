/*
 * Assigns default length, manufactured loft and lie angles, and face offsets to each club passed
 * in, choosing values by club type and, for irons and woods, by loft number. Only setters are
 * called and saveChanges is never invoked here, so whether the values are kept depends on the
 * caller.
 */
package com.bravonia.skyprokit.clubs;

/**
 * Fills in default club dimensions; angles are in radians.
 */
public class PPClubHelper {

    private static final float kGripLen = 0.29f;
    
    /**
     * Clubs are handled independently in argument order, and each value written overwrites
     * whatever the club held; a null array or a null element throws NullPointerException, at the
     * loop or at getClubType.
     */
    public static void PopulateDefaultClubProperties(PPClubForCalibration ...clubsForCeration) {        
        for (PPClubForCalibration club: clubsForCeration) {
            PPClubType clubType = club.getClubType();
            int loftNum = club.getLoftNumber();
            
            // For irons the loft number selects the length and angles; for example, loft 5 gets
            // length 0.675..., loft 0.454 and lie 1.073. Loft numbers outside 1 to 13 match no
            // case, so the length and angles keep their old values while the offsets below are
            // still written.
            if(clubType == PPClubType.IRON) {
                switch(loftNum) {
                    case 1:
                        club.setLength(0.7260000083446503);
                        club.setManufacturedLoftAngle(0.244);
                        club.setManufacturedLieAngle(1.038);
                        break;
                    case 2:
                        club.setLength(0.7130000083446502);
                        club.setManufacturedLoftAngle(0.297);
                        club.setManufacturedLieAngle(1.047);
                        break;
                    case 3:
                        club.setLength(0.7010000083446503);
                        club.setManufacturedLoftAngle(0.349);
                        club.setManufacturedLieAngle(1.056);
                        break;
                    case 4:
                        club.setLength(0.6880000083446502);
                        club.setManufacturedLoftAngle(0.401);
                        club.setManufacturedLieAngle(1.065);
                        break;
                    case 5:
                        club.setLength(0.6750000083446502);
                        club.setManufacturedLoftAngle(0.454);
                        club.setManufacturedLieAngle(1.073);
                        break;
                    case 6:
                        club.setLength(0.6630000083446502);
                        club.setManufacturedLoftAngle(0.506);
                        club.setManufacturedLieAngle(1.082);
                        break;
                    case 7:
                        club.setLength(0.6500000083446502);
                        club.setManufacturedLoftAngle(0.576);
                        club.setManufacturedLieAngle(1.091);
                        break;
                    case 8:
                        club.setLength(0.6370000083446503);
                        club.setManufacturedLoftAngle(0.646);
                        club.setManufacturedLieAngle(1.1);
                        break;
                    case 9:
                        club.setLength(0.6240000083446503);
                        club.setManufacturedLoftAngle(0.716);
                        club.setManufacturedLieAngle(1.117);
                        break;
                    // From 10 to 13 the length and lie stay at the 9 iron's figures, up to
                    // rounding, and only the loft angle keeps rising.
                    case 10:
                        club.setLength(0.6240000083446503);
                        club.setManufacturedLoftAngle(0.8028514559173915);
                        club.setManufacturedLieAngle(1.117010721276371);
                        break;
                    case 11:
                        club.setLength(0.6240000083446503);
                        club.setManufacturedLoftAngle(0.8726646259971648);
                        club.setManufacturedLieAngle(1.117010721276371);
                        break;
                    case 12:
                        club.setLength(0.6240000083446503);
                        club.setManufacturedLoftAngle(0.9424777960769379);
                        club.setManufacturedLieAngle(1.117010721276371);
                        break;
                    case 13:
                        club.setLength(0.6240000083446503);
                        club.setManufacturedLoftAngle(1.0122909661567112);
                        club.setManufacturedLieAngle(1.117010721276371);
                        break;
                }
                // These offsets are the same for every iron loft and are set after the switch, so
                // they apply even when no case matched.
                club.setCenterFaceOffsetX(0.035);
                club.setCenterFaceOffsetZ(0.015);
                club.setLeadingEdgeOffsetY(0.0);
            } else if(clubType == PPClubType.WOOD) {
                
                // Woods only have entries for loft numbers 1, 3, 5 and 7, and 2, 4 or any other
                // number leaves the length and angles unchanged; for example, loft 3 gets length
                // 0.8022..., loft 0.2618 and lie 0.9774, and the length shrinks as the loft number
                // grows.
                switch(loftNum) {
                    case 1:
                        club.setLength(0.8500000083446502);
                        club.setManufacturedLoftAngle(0.17453292519943295);
                        club.setManufacturedLieAngle(0.8726646259971648);
                        break;
                    case 3:
                        club.setLength(0.8022000083446503);
                        club.setManufacturedLoftAngle(0.2617993877991494);
                        club.setManufacturedLieAngle(0.9773843811168246);
                        break;
                    case 5:
                        club.setLength(0.7768000083446502);
                        club.setManufacturedLoftAngle(0.3665191429188092);
                        club.setManufacturedLieAngle(0.9948376736367678);
                        break;
                    case 7:
                        club.setLength(0.7514000083446501);
                        club.setManufacturedLoftAngle(0.4537856055185257);
                        club.setManufacturedLieAngle(1.0122909661567112);
                        break;
                }
                // The wood offsets are shared by all loft numbers and are written even when the
                // switch matched nothing.
                club.setCenterFaceOffsetX(0.04);
                club.setCenterFaceOffsetZ(0.02);
                club.setLeadingEdgeOffsetY(0.0);
            }   else if(clubType == PPClubType.PUTTER) {
                club.setLength(0.5780000083446503);
                club.setManufacturedLoftAngle(0.06981317007977318);
                club.setManufacturedLieAngle(1.2217304763960306);
                club.setCenterFaceOffsetX(0.0);
                club.setCenterFaceOffsetZ(0.013);
                club.setLeadingEdgeOffsetY(0.0);
            }
        }
    }
}
