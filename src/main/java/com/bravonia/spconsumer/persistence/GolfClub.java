/*
 * Stores one golf club as a row of the golfclubs table through ORMLite, holding its type, loft
 * number, head geometry and calibration statistics, and exposes them through the calibration
 * interface it implements. Getters and setters read and write the columns directly, while
 * getClubName derives a display name from type and loft number. setField and getField let callers
 * address a column by a Fields constant: the constant's name is turned into a setter or getter
 * name looked up by reflection, with direct field access as the fallback. Changes stay in memory
 * until saveChanges writes the row.
 */
package com.bravonia.spconsumer.persistence;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.bravonia.skyprokit.clubs.PPClubForCalibration;
import com.bravonia.skyprokit.clubs.PPClubType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@DatabaseTable(tableName = "golfclubs")
public class GolfClub implements PPClubForCalibration{

    public GolfClub() { }

    /**
     * ORMLite fills this from the golf swing rows whose foreign column refers to this club; it is
     * not a column of golfclubs itself.
     */
    @ForeignCollectionField
    public ForeignCollection<GolfSwing> swings;

    /**
     * The column name constants equal the Java field names, so the same Fields enum name serves
     * for the column and for reflection.
     */
    @DatabaseField(columnName = LOFTNUMBER_FIELD_NAME)
    private int loftNumber;

    @DatabaseField(columnName = TYPE_FIELD_NAME)
    private PPClubType type;

    @DatabaseField(columnName = ISFROMIMPORTEDSWING_FIELD_NAME)
    private boolean isFromImportedSwing;

    @DatabaseField
    private boolean isDefaultClub;

    @DatabaseField
    private double centerFaceOffsetX;

    @DatabaseField
    private double centerFaceOffsetZ;

    @DatabaseField
    private double leadingEdgeOffsetY;

    @DatabaseField
    private double manufacturedLieAngle;

    @DatabaseField
    private double manufacturedLoftAngle;

    @DatabaseField
    private double length;

    /**
     * Boxed, so these two columns can hold null as well as a number, while the count beside them
     * is a plain int that starts at zero.
     */
    @DatabaseField
    private Double calibrationMean;

    @DatabaseField
    private Double calibrationVariance;

    @DatabaseField
    private int calibrationCount;

    /**
     * Assigned by the database on first insert; saveChanges depends on it to choose between insert
     * and update.
     */
    @DatabaseField (generatedId = true)
    private int id;


    /**
     * Builds the name from type first, then loft number, so the same loft number means different
     * clubs for irons and woods.
     */
    public String getClubName() {
        String clubName;

        switch (getClubType()) {
            case IRON:
                // Loft numbers 10 to 13 map to wedge abbreviations; any other, say 7, becomes "7
                // Iron".
                switch (getLoftNumber()) {
                    case 10:
                        clubName = "PW";
                        break;

                    case 11:
                        clubName = "GW";
                        break;

                    case 12:
                        clubName = "SW";
                        break;

                    case 13:
                        clubName = "LW";
                        break;

                    default:
                        clubName = String.format("%d Iron", getLoftNumber());
                        break;
                }


                break;

            case WOOD:
                // Loft 1 is named Driver, while loft 3 gives "3 Wood".
                if (getLoftNumber()==1) {
                    clubName = "Driver";
                } else {
                    clubName = String.format("%d Wood", getLoftNumber());
                }
                break;

            case PUTTER:
                clubName = "Putter";
                break;

            // Any other type, UNKNOWN included, falls through to "Unknown".
            default:
                clubName = "Unknown";
                break;
        }

        return clubName;
    }

    @Override
    public String getLocalizedName() {
        return getClubName();
    }

    @Override
    public int getLoftNumber() {
        return loftNumber;
    }

    @Override
    public PPClubType getClubType() {
        return type;
    }

    public boolean getIsDefaultClub() {
        return isDefaultClub;
    }

    public boolean getIsFromImportedSwing() {
        return isFromImportedSwing;
    }

    @Override
    public double getCenterFaceOffsetX() {
        return centerFaceOffsetX;
    }

    @Override
    public double getCenterFaceOffsetZ() {
        return centerFaceOffsetZ;
    }

    @Override
    public double getLeadingEdgeOffsetY() {
        return leadingEdgeOffsetY;
    }

    @Override
    public double getManufacturedLieAngle() {
        return manufacturedLieAngle;
    }

    @Override
    public double getManufacturedLoftAngle() {
        return manufacturedLoftAngle;
    }

    @Override
    public double getLength() {
        return length;
    }

    @Override
    public Double getCalibrationMean() {
        return calibrationMean;
    }

    @Override
    public Double getCalibrationVariance() {
        return calibrationVariance;
    }

    @Override
    public int getCalibrationCount() {
        return calibrationCount;
    }

    public void setLoftNumber(int loftNumber) {
        this.loftNumber = loftNumber;
    }

    public void setClubType(PPClubType clubType) {
        type = clubType;
    }

    /**
     * Treats the int as an enum ordinal in PPClubType's declared order, so 0 picks its first
     * constant, and any index at or beyond the constant count falls back to UNKNOWN.
     */
    public void setClubType(int clubTypeInt) {
        if (clubTypeInt < PPClubType.values().length) {
            type = PPClubType.values()[clubTypeInt];
        } else {
            type = PPClubType.UNKNOWN;
        }
    }

    public void setIsFromImportedSwing(boolean isFromImportedSwing) {
        this.isFromImportedSwing = isFromImportedSwing;
    }

    @Override
    public void setCenterFaceOffsetX(double offset) {
        centerFaceOffsetX = offset;
    }

    @Override
    public void setCenterFaceOffsetZ(double offset) {
        centerFaceOffsetZ = offset;
    }

    @Override
    public void setLeadingEdgeOffsetY(double offset) {
        leadingEdgeOffsetY = offset;
    }

    @Override
    public void setManufacturedLieAngle(double angle) {
        manufacturedLieAngle = angle;
    }

    @Override
    public void setManufacturedLoftAngle(double angle) {
        manufacturedLoftAngle = angle;
    }

    @Override
    public void setLength(double length) {
        this.length = length;
    }

    @Override
    public void setCalibrationCount(int count) {
        calibrationCount = count;
    }

    @Override
    public void setCalibrationMean(Double mean) {
        calibrationMean = mean;
    }

    @Override
    public void setCalibrationVariance(Double variance) {
        calibrationVariance = variance;
    }

    /**
     * Prefers a declared setter so any logic in it runs, and writes the private field only when no
     * setter with that exact parameter type exists.
     */
    public void setField(Fields field, Object value) {

        String fieldName = field.name();

        try {
            //Update the corresponding field
            Field classField = getClass().getDeclaredField(fieldName);
            // For example loftNumber becomes setLoftNumber, looked up with the field's own type,
            // int, as its parameter type.
            String methodName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
            Class<?> fieldType = classField.getType();

            try {
                Method method = getClass().getDeclaredMethod(methodName, fieldType);
                method.setAccessible(true);
                // Method.invoke unboxes value to the parameter type; a value of another type fails
                // and ends in the outer catch.
                method.invoke(this, value);
            } catch (NoSuchMethodException e) {
                classField.setAccessible(true);
                classField.set(this, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("failed setting " + fieldName);
        }
    }

    /**
     * Returns a boxed value; getLoftNumber, for example, yields an Integer.
     */
    public Object getField(Fields field) {

        String fieldName = field.name();
        try {
            Field classField = getClass().getDeclaredField(fieldName);
            String methodName = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
            try {
                Method method = getClass().getDeclaredMethod(methodName);
                return method.invoke(this) ;
            } catch (NoSuchMethodException e) {
                classField.setAccessible(true);
                return classField.get(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("failed getting " + fieldName);
        }
    }

    @Override
    public void saveChanges() {
        // createOrUpdate inserts when the id is not yet in the table and updates the existing row
        // otherwise.
        DatabaseHelper.getGolfClubDao().createOrUpdate(this);
    }

    /**
     * Each constant must match a declared field name exactly, since setField and getField look the
     * field up by this name.
     */
    public enum Fields {
        calibrationCount,
        calibrationMean,
        calibrationVariance,
        loftNumber,
        type,
        centerFaceOffsetX,
        centerFaceOffsetZ,
        leadingEdgeOffsetY,
        manufacturedLieAngle,
        manufacturedLoftAngle,
        length,
        isDefaultClub,
        isFromImportedSwing
    }

    public static final String LOFTNUMBER_FIELD_NAME = "loftNumber";
    public static final String TYPE_FIELD_NAME = "type";
    public static final String ISFROMIMPORTEDSWING_FIELD_NAME = "isFromImportedSwing";
}
