/*
 * Orders a set of SwingParameterKeys into named display sections by filtering a fixed template of
 * sections and keys. Keys not in the given set are dropped from their sections, and sections left
 * empty are removed, so output order follows the template rather than the set's iteration order.
 * Callers can get the sections themselves, a flat list mixing section headers and keys, or the
 * keys alone. Keys in the set that the template does not list appear in none of the outputs.
 */
package com.bravonia.spconsumer.swingparameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SwingParameterGrouping {
    /**
     * Holds a name and its key list; getKeys returns the stored list itself, not a copy.
     */
    public static class Section{
        private String mName;
        private List<SwingParameterKey> mKeys;

        /**
         * Stores the given list without copying, so later changes to that list show through
         * getKeys.
         */
        Section(String name, List<SwingParameterKey> keys){
            mName = name;
            mKeys = keys;
        }

        public String getName(){
            return mName;
        }

        public List<SwingParameterKey> getKeys(){
            return mKeys;
        }
    }

    /**
     * Example: {FaceAngleImpact, ClubheadSpeed, SwingTempo} yields "Speed Parameters"
     * [ClubheadSpeed, SwingTempo] followed by "Impact Parameters" [FaceAngleImpact].
     */
    public static List<Section> getSectionedKeys(Set<SwingParameterKey> keys){
        List<Section> sections = getInitialSectionList();

        Iterator<Section> it = sections.iterator();
        while(it.hasNext()){
            Section sect = it.next();
            List<SwingParameterKey> sectionKeys = sect.getKeys();

            Iterator<SwingParameterKey> skIt = sectionKeys.iterator();
            while(skIt.hasNext()){
                // Calls contains on the given set for every template key, so keys must not be
                // null.
                if(!keys.contains(skIt.next()))
                    skIt.remove();
            }

            // Removal goes through the outer iterator, which requires the outer list to support
            // removal.
            if(sectionKeys.isEmpty())
                it.remove();
        }
        return sections;
    }

    /**
     * Flattens out contents of the SwingParameterGrouping.Section list.
     * Only Section and SwingParameterKey objects will be in list.
     *
     * @return List<Object> where objects are instances of SwingParameterGrouping.Section or SwingParameterKey.
     */
    public static List<Object> getFlattenedSectionsAndKeys(Set<SwingParameterKey> keys){
        // Example: [Section "Speed Parameters", ClubheadSpeed, SwingTempo, Section "Impact
        // Parameters", FaceAngleImpact]; callers tell the two kinds apart by type.
        List<Object> flattenedObjects = new ArrayList<>();
        List<Section> sections = getSectionedKeys(keys);
        for(Section s : sections){
            flattenedObjects.add(s);
            flattenedObjects.addAll(s.getKeys());
        }
        return flattenedObjects;
    }

    /**
     * Builds a one-dimensional list of SwingParameterKeys.
     * @param keys Set of keys to be used
     * @return List of SwingParameterKeys sorted based on their group
     */
    public static List<SwingParameterKey> getSortedKeys(Set<SwingParameterKey> keys){
        // Same template order as getSectionedKeys, with section boundaries discarded.
        List<Section> sections = getSectionedKeys(keys);
        List<SwingParameterKey> sortedKeys = new ArrayList<>();
        for(Section s : sections){
            sortedKeys.addAll(s.getKeys());
        }
        return sortedKeys;
    }

    /**
     * @return Initial list of sections, each with its full list of keys.
     */
    private static List<Section> getInitialSectionList(){
        // Every key list is copied into a LinkedList because Arrays.asList is fixed-size, and the
        // iterator removal in getSectionedKeys would throw UnsupportedOperationException on it.
        List<Section> sections = Arrays.asList(
            new Section(
                "Speed Parameters",
                new LinkedList<>(Arrays.asList(
                    SwingParameterKey.ClubheadSpeed,
                    SwingParameterKey.PuttHeadSpeed,
                    SwingParameterKey.SwingTempo,
                    SwingParameterKey.PuttSwingTempo))),
            new Section(
                "Address Parameters",
                new LinkedList<>(Arrays.asList(
                    SwingParameterKey.ShaftAngleAddress,
                    SwingParameterKey.ShaftLeanAddress,
                    SwingParameterKey.PuttShaftLeanAddress,
                    SwingParameterKey.PuttLoftAddress,
                    SwingParameterKey.PuttLieAddress,
                    SwingParameterKey.PuttShaftAngleAddress))),
                new Section(
                        "Half-Back Parameters",
                        new LinkedList<>(Arrays.asList(
                                SwingParameterKey.InsidePlaneAngleHalfBack,
                                SwingParameterKey.FaceAngleHalfBack))),
                new Section(
                        "Top-of-Backswing Parameters",
                        new LinkedList<>(Arrays.asList(
                                SwingParameterKey.BackswingLength,
                                SwingParameterKey.FaceAngleTop,
                                SwingParameterKey.ShaftDirectionTop))),
                new Section(
                    "Transition Parameters",
                    new LinkedList<>(Arrays.asList(
                    SwingParameterKey.PuttLengthTop,
                    SwingParameterKey.PuttShaftDirectionTop))),
                new Section(
                        "Half-Down Parameters",
                        new LinkedList<>(Arrays.asList(
                                SwingParameterKey.InsidePlaneAngleHalfDown,
                                SwingParameterKey.FaceAngleHalfDown))),
                new Section(
                    "Impact Parameters",
                    new LinkedList<>(Arrays.asList(
                        SwingParameterKey.PuttFaceAngleImpact,
                        SwingParameterKey.PuttPathDirectionImpact,
                        SwingParameterKey.PuttShaftLeanImpact,
                        SwingParameterKey.PuttLoftImpact,
                        SwingParameterKey.PuttRiseAngleImpact,
                        SwingParameterKey.PuttShaftAngleImpact,
                        SwingParameterKey.PuttLieImpact,
                        SwingParameterKey.ShaftLeanImpact,
                        SwingParameterKey.ShaftAngleImpact,
                        SwingParameterKey.FaceAngleImpact,
                        SwingParameterKey.PathDirectionImpact,
                        SwingParameterKey.AttackAngleImpact)))
        );

        // The outer fixed-size list is copied for the same reason, and a fresh template is built
        // on each call so earlier filtering never carries over.
        return new LinkedList<>(sections);
    }
}
