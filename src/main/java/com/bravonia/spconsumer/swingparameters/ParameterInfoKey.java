package com.bravonia.spconsumer.swingparameters;

/**
 * Keys into ParameterInfoDictionary. Values may be stored as Float, Integer, String or Boolean and
 * are read through its typed getters.
 */
public enum ParameterInfoKey {
    ContextMultiplier,
    
    Title,  // do I need this or could I just use ShortTitle for everything?
    ShortTitle,
    Description,
    
    Max,
    Min,
    LowerBound,
    UpperBound,

    GrooveEasyRange,
    GrooveMediumRange,
    GrooveHardRange,
    GrooveExpertRange,

    UnitSuffix,
    UnitMultiplier,

    /**
     * Raw-value thresholds for choosing PosContextString or NegContextString; each is 0 when
     * absent.
     */
    Pos,
    Neg,

    PosContextString,
    NegContextString,
    NeutralContextString,

    MorePosContextString,
    MoreNegContextString,
    LessPosContextString,
    LessNegContextString,

    MorePosGrooveString,
    LessPosGrooveString,
    MoreNegGrooveString,
    LessNegGrooveString,

    MinContextString,
    MaxContextString,
    AlertsOff,              // Boolean of whether alerts are turned off

    Degrees,
    CustomContextEnabled,
    PastParallelString,
    ToParallelString,
    ClockString,
}
