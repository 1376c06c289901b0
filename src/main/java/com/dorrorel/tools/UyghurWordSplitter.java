/*
 * Splits a word into syllables in one left-to-right scan, anchoring each syllable on the first
 * vowel of a vowel run. Maps keyed by 1-based vowel number hold each anchor's position and how
 * many characters precede it in the unsplit tail. Each new anchor cuts the previous syllable off
 * that tail, and the tail left at the end is the last syllable.
 */
package com.dorrorel.tools;

import java.util.HashMap;

public final class UyghurWordSplitter {
   /**
    * Splits a Uyghur word into syllables, using the vowels as anchors.
    * Returns null when the word holds no vowel.
    */
   public final String[] split(String word) {
      HashMap parts = new HashMap();
      HashMap vowelPositions = new HashMap();
      HashMap consonantRuns = new HashMap();
      int length = word.length();
      if (length > 49 || length < 2) {
         parts.clear();
      }

      String remaining = word;
      String rest = word;
      Boolean inVowel = Boolean.valueOf(false);
      Boolean inConsonant = Boolean.valueOf(false);
      int vowelCount = 0;
      int consonantRun = 0;
      int next;

      for (int pos = 0; pos <= length - 1; pos = next) {
         char ch = rest.substring(0, 1).charAt(0);
         next = pos + 1;
         rest = word.substring(next, length);
         // Only the listed characters count as vowels; all others are treated as consonants.
         boolean vowel = (ch == '\u0627' || ch == '\u0648' || ch == '\u0649' || ch == '\u06d0' || ch == '\u06d5' || ch == '\u06c6' || ch == '\u06c7' || ch == '\u06c8' || ch == '\ufe8d' || ch == '\ufee9' || ch == '\ufeed' || ch == '\ufbdb' || ch == '\ufbd9' || ch == '\ufbd7' || ch == '\ufbe6' || ch == '\ufbe8' || ch == '\ufe8e' || ch == '\ufeea' || ch == '\ufeee' || ch == '\ufbdc' || ch == '\ufbda' || ch == '\ufbd8' || ch == '\ufbe7' || ch == '\ufbe9' || ch == '\ufe8e' || ch == '\ufeea' || ch == '\ufeee' || ch == '\ufbdc' || ch == '\ufbda' || ch == '\ufbd8' || ch == '\ufbe5' || ch == '\ufef0' || ch == '\ufe8d' || ch == '\ufee9' || ch == '\ufeed' || ch == '\ufbdb' || ch == '\ufbd9' || ch == '\ufbd7' || ch == '\ufbe4' || ch == '\ufeef');
         // Only a run's first vowel becomes an anchor. A vowel right after it falls to the else
         // branch and counts in consonantRun, so anchors lie at least 2 apart.
         if (vowel && !inVowel.booleanValue()) {
            inVowel = Boolean.valueOf(true);
            ++vowelCount;
            vowelPositions.put(Integer.valueOf(vowelCount), Integer.valueOf(pos));
            consonantRuns.put(Integer.valueOf(vowelCount), Integer.valueOf(consonantRun));
            inConsonant = Boolean.valueOf(false);
            if (vowelCount > 1) {
               int previous = vowelCount - 1;
               int distance = ((Integer) vowelPositions.get(Integer.valueOf(vowelCount))).intValue()
                     - ((Integer) vowelPositions.get(Integer.valueOf(previous))).intValue();
               int previousRun = ((Integer) consonantRuns.get(Integer.valueOf(previous))).intValue();
               if (distance > 0 && distance < 5) {
                  // For distance 2 to 4, the previous syllable keeps its vowel plus all but one of
                  // the characters that follow it. E.g. CVCCCV has anchors at 1 and 5 with
                  // previousRun 1, so the cut at 1+4-1=4 gives CVCC and leaves remaining as CV.
                  parts.put(Integer.valueOf(previous), remaining.substring(0, previousRun + distance - 1));
                  remaining = remaining.substring(previousRun + distance - 1, previousRun + distance - 1 + remaining.length() - ((String) parts.get(Integer.valueOf(previous))).length());
                  // Re-bases the new anchor's count to the characters it now has at the head of
                  // remaining: 3-(4-2)=1 in that example.
                  consonantRuns.put(Integer.valueOf(vowelCount), Integer.valueOf(((Integer) consonantRuns.get(Integer.valueOf(vowelCount))).intValue() - (distance - 2)));
                  consonantRun = 0;
                  continue;
               }
               // A distance of 5 or more cuts one character earlier, so two characters move on.
               // CVCCCCV cuts at 1+5-2=4, giving CVCC and CCV, and the count becomes 4-(5-3)=2.
               parts.put(Integer.valueOf(previous), remaining.substring(0, previousRun + distance - 2));
               remaining = remaining.substring(previousRun + distance - 2, previousRun + distance - 2 + remaining.length() - ((String) parts.get(Integer.valueOf(previous))).length());
               consonantRuns.put(Integer.valueOf(vowelCount), Integer.valueOf(((Integer) consonantRuns.get(Integer.valueOf(vowelCount))).intValue() - (distance - 3)));
            }
            consonantRun = 0;
         } else {
            if (inConsonant.booleanValue()) {
               ++consonantRun;
            } else {
               consonantRun = 1;
            }

            inConsonant = Boolean.valueOf(true);
            inVowel = Boolean.valueOf(vowel);
         }
      }

      // With no vowel, this tail lands under key 0 and is discarded by the null return below.
      parts.put(Integer.valueOf(vowelCount), remaining);
      String[] result = new String[parts.size()];
      if (vowelCount == 0) {
         return null;
      }
      // Keys run from 1 to vowelCount, so parts.size() equals vowelCount and the array is filled
      // in syllable order.
      for (int index = 1; index < parts.size() + 1; ++index) {
         result[index - 1] = (String) parts.get(Integer.valueOf(index));
      }

      return result;
   }
}
