package com.cisco.cp.gui.voice.model.service.util.dialplan.util;

import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNoTranslationNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumberTranslation;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanPatternNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanPrefixNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanRangeNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanSingleNumber;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The static entry points build a fresh inner processor on every call, so no merge or divide state
 * carries over from one call to the next.
 */
public class DialPlanNumberTranslationProcessor {

	private static CPLogger LOGGER = new CPLogger(DialPlanNumberTranslationProcessor.class.getName());

    /**
     * Separator appended after each translation by the toString helpers; it is taken from the
     * running platform.
     */
    private final static String NEWLINE_CHAR = System.getProperty("line.separator");
    /**
     * Padding source for getNumberString; it holds forty zeros, so a number can be padded by at
     * most forty digits before substring throws StringIndexOutOfBoundsException.
     */
    private final static String ZEROS = "0000000000000000000000000000000000000000";
    /**
     * Ten to the eighth: the largest and default block size the divide processor starts from, and
     * the upper bound for a start divident supplied by a caller.
     */
    public final static int MAX_PATTERN_DIVIDENT = 100000000;

    public DialPlanNumberTranslationProcessor() {
	}

    /**
     * Merges a list of translations and returns the list of merged translations.
     * Steps:
     * 1. Insert each translation in the list to the processor
     * 2. When trying to insert each translation, first convert the translation to range if it's a single number.
     * 3. If translation is range translation, then try to find translations with matching replacement whose
     * 		end matching number is startMatchingNumber-1 or whose start matching number is endMatchingNumber+1.
     * 		If the replacements can be merged then merge them.
     * 4. If translation is a prefix or pattern translation, add it to the result list unchanged (only one such
     * 		translation is accepted when multiple translations aren't allowed).
     * 5. The merged range translations are added to the result list at the end.
     * @param	sourceTranslations	-	Source translations to merge.
     * @param	allowMultiple	-	Whether more than one prefix or pattern translation is accepted.
     * @param	mergeIface	-	Optional additional check whether two translations can be merged.
     * @return	A list of merged number translations, or null if there is nothing to merge or merging failed.
     * @throws Exception
     */
    public static List<DialPlanNumberTranslation> mergeTranslations(List<DialPlanNumberTranslation> sourceTranslations,
    															boolean allowMultiple,
    															DialPlanNumberTranslationMergeIface mergeIface) throws Exception {
        LOGGER.trace("DialPlanNumberTranslationUtil.mergeTranslations:->");
    	try {
	    	// A null or empty input yields null rather than an empty list, the same result as a
	    	// failed merge.
	    	if ((sourceTranslations == null) || (sourceTranslations.size() == 0))
	    		return null;
	    	
	        if (LOGGER.isDebugEnabled()) {
	        	LOGGER.debug("Merging translations " + sourceTranslations.toString());
	        }
	    	// A new processor per call keeps the neighbour maps and the result list private to
	    	// this merge.
	    	DialPlanNumberTranslationMergeProcessor translationMergeProcessor =
	    		new DialPlanNumberTranslationMergeProcessor(allowMultiple, mergeIface);
	    	int numOfSourceTranslations = sourceTranslations.size();
	    	for (int i = 0; i < numOfSourceTranslations; i++) {
	    		// insertTranslation returns false when a second prefix or pattern is refused or
	    		// when a range has its end below its start, and the whole merge then yields null;
	    		// malformed translations throw instead.
	    		if (!translationMergeProcessor.insertTranslation(sourceTranslations.get(i))) {
	    			return null;
	    		}
	    	}
	    	// Result order: prefix and pattern translations in input order, then the merged ranges
	    	// in the hash map's iteration order of their start numbers, which is not numeric
	    	// order.
	    	List<DialPlanNumberTranslation> mergedTranslations = translationMergeProcessor.getTranslations();
	        if (LOGGER.isDebugEnabled()) {
	        	LOGGER.debug("Merged translations " + ((mergedTranslations == null) ? "NULL" : mergedTranslations.toString()));
	        }
	        return mergedTranslations;
    	} finally {
	        LOGGER.trace("DialPlanNumberTranslationUtil.mergeTranslations:<-");
    	}
    }
    
    /**
     * Divides the number translation into a list of number translations. 
     * @param	translation	-	Number translation to divide
     * @return	A list of divided number translations
     * @throws Exception
     */
    public static List<DialPlanNumberTranslation> divideTranslation(DialPlanNumberTranslation translation) throws Exception {
        LOGGER.trace("DialPlanNumberTranslationUtil.divideTranslation:->");
    	try {
	    	// A translation that is not a range comes back as a one-element list holding the same
	    	// object.
	    	if (translation == null)
	    		return null;
	
	        if (LOGGER.isDebugEnabled()) {
	        	LOGGER.debug("Dividing translation " + translation);
	        }
	    	// Default processor: blocks may start at up to 10^8 numbers and piece size has no cap.
	    	DialPlanNumberTranslationDivideProcessor translationDivideProcessor = new DialPlanNumberTranslationDivideProcessor();
	    	List<DialPlanNumberTranslation> dividedTranslations = translationDivideProcessor.divideTranslation(translation);
	        if (LOGGER.isDebugEnabled()) {
	        	LOGGER.debug("Divided translations " + ((dividedTranslations == null) ? "NULL" : dividedTranslations.toString()));
	        }
	        return dividedTranslations;
    	} finally {
	        LOGGER.trace("DialPlanNumberTranslationUtil.divideTranslation:<-");
    	}
    }

    /**
     * Divides the number translation into a list of number translations. 
     * @param	translation	-	Number translation to divide
     * @param	startDivident	-	Largest divided range size (a power of ten)
     * @return	A list of divided number translations
     * @throws Exception
     */
    public static List<DialPlanNumberTranslation> divideTranslation(DialPlanNumberTranslation translation, int startDivident) throws Exception {
        LOGGER.trace("DialPlanNumberTranslationUtil.divideTranslation:->");
    	try {
	    	if (translation == null)
	    		return null;
	
	        if (LOGGER.isDebugEnabled()) {
	        	LOGGER.debug("Dividing translation " + translation + " with start divident " + startDivident);
	        }
	    	// A start divident that is not a power of ten between 1 and MAX_PATTERN_DIVIDENT falls
	    	// back to the uncapped default; a valid one also caps each piece at that many numbers.
	    	DialPlanNumberTranslationDivideProcessor translationDivideProcessor =
	    		new DialPlanNumberTranslationDivideProcessor(startDivident);
	    	List<DialPlanNumberTranslation> dividedTranslations = translationDivideProcessor.divideTranslation(translation);
	        if (LOGGER.isDebugEnabled()) {
	        	LOGGER.debug("Divided translations " + ((dividedTranslations == null) ? "NONE" : dividedTranslations.toString()));
	        }
	        return dividedTranslations;
    	} finally {
	        LOGGER.trace("DialPlanNumberTranslationUtil.divideTranslation:<-");
    	}
    }

    
    /**
     * Single-use merge state: call insertTranslation for each input, then getTranslations once.
     * After a refused insert or the first getTranslations call, isValid is false and any further
     * insert throws.
     */
    private static class DialPlanNumberTranslationMergeProcessor {

        /**
         * Stored range translations keyed by the numeric value of their matching start. Each key
         * holds a list because several translations may share a start, and because keys drop
         * leading zeros, so '0100' and '100' both map to 100.
         */
        private Map<Long, List<DialPlanNumberTranslation>> startMatchingNumberToTransMap =
            new HashMap<Long, List<DialPlanNumberTranslation>>();
        /**
         * The same stored translations keyed by numeric matching end, used to find the range that
         * ends right before a new one. Both maps must always hold the same set of translations.
         */
        private Map<Long, List<DialPlanNumberTranslation>> endMatchingNumberToTransMap =
            new HashMap<Long, List<DialPlanNumberTranslation>>();
        /**
         * Prefix and pattern translations are added here on insert; getTranslations appends the
         * ranges and returns this very list.
         */
        private List<DialPlanNumberTranslation> translations = new ArrayList<DialPlanNumberTranslation>();
        /**
         * Optional extra veto on merging two ranges; null means only the built-in checks apply.
         */
        private DialPlanNumberTranslationMergeIface mergeIface = null;
        /**
         * When false, at most one prefix or pattern translation is accepted.
         */
        private boolean allowMultiple = false;
        /**
         * Goes false on a refused insert, on an unsupported matching type, and once the results
         * have been collected.
         */
        private boolean isValid = true;

        private DialPlanNumberTranslationMergeProcessor(boolean multipleAllowed, DialPlanNumberTranslationMergeIface mergeIface) {
        	this.allowMultiple = multipleAllowed;
        	this.mergeIface = mergeIface;
        }

        /**
         * Routes a translation by the type of its matching number; only a clone of the input is
         * ever stored, never the input object itself.
         */
        private boolean insertTranslation(DialPlanNumberTranslation translationToInsert) throws Exception {
        	LOGGER.trace("DialPlanNumberTranslationMergeProcessor.insertTranslation:->");
        	// Once isValid is false, or when the translation or either of its numbers is null, the
        	// call throws instead of returning false.
        	if (isValid && (translationToInsert != null)
        		&& (translationToInsert.getMatchingNumber() != null) && (translationToInsert.getReplacementNumber() != null)) {
        		if (LOGGER.isDebugEnabled()) {
        				LOGGER.debug("Inserting translation " + translationToInsert.toString());
        		}
        		DialPlanNumber matchingNumber = translationToInsert.getMatchingNumber();
        		// Prefix and pattern matches are never merged; they are kept as they are, subject
        		// to allowMultiple.
        		if ((matchingNumber instanceof DialPlanPrefixNumber) || (matchingNumber instanceof DialPlanPatternNumber)) {
        			this.isValid = insertTranslationToResultList(clone(translationToInsert));
        		} else if (matchingNumber instanceof DialPlanSingleNumber) {
            			this.isValid = insertRangeTranslationToMapWithMerge(convertToRangeTranslation(translationToInsert));
        		} else if (matchingNumber instanceof DialPlanRangeNumber) {
        			this.isValid = insertRangeTranslationToMapWithMerge(convertToRangeTranslation(translationToInsert));
        		} else {
        			this.isValid = false;
        			throw new Exception("Matching number type " + matchingNumber.getClass().getName() + 
        					" is not supported.");
        		}
	    		LOGGER.debug("Insert translation result " + isValid);
	            LOGGER.trace("DialPlanNumberTranslationMergeProcessor.insertTranslation:<-");
	            return isValid;
        	} else {
        		throw new Exception("Invalid number translation in insertTranslation " + translationToInsert);
        	}
        }
        
        /**
         * Returns null if an insert failed or the results were already taken; otherwise it marks
         * itself used and appends every stored range after the prefix and pattern entries.
         */
        private List<DialPlanNumberTranslation> getTranslations() {
        	LOGGER.trace("DialPlanNumberTranslationMergeProcessor.getTranslations:->");
        	if (!isValid) {
        		return null;
        	}
        	this.isValid = false;
        		Iterator<List<DialPlanNumberTranslation>> translationIter =
        				this.startMatchingNumberToTransMap.values().iterator();
        		List<DialPlanNumberTranslation> numTrans = null;
        		while (translationIter.hasNext()) {
        			numTrans = translationIter.next();
        			// Lists emptied by removeTranslationFromMap stay in the map and are skipped
        			// here.
        			if ((numTrans == null) || (numTrans.size() == 0)) {
        				continue;
        			}
        			for (int i = 0; i < numTrans.size(); i++) {
                		if (LOGGER.isDebugEnabled()) {
                			LOGGER.debug("Inserting range translation to final list " + numTrans.get(i).toString());
                		}
        				// A stored range built from a single input is unwrapped back to that
        				// input, and ranges that cloneToSingleNumberIfPossible can shrink become
        				// single numbers again.
        				this.translations.add(simplifyTranslationIfPossible(numTrans.get(i)));
        			}
        		}
            	LOGGER.trace("DialPlanNumberTranslationMergeProcessor.getTranslations:<-");
        		return this.translations;
        }
        
		/*
		 * Merges the range translation with the adjacent translations before and after it whose
		 * replacements can be merged, then stores the merged translation in the maps.
		 */
        private boolean insertRangeTranslationToMapWithMerge (DialPlanNumberTranslation translationToInsert) throws Exception {
        	LOGGER.trace("DialPlanNumberTranslationMergeProcessor.insertRangeTranslationToMapWithMerge:->");
        	DialPlanRangeNumber matchingNumber = (DialPlanRangeNumber) translationToInsert.getMatchingNumber();
        	// Both ends must be present and have the same digit count, because the maps and the
        	// neighbour checks compare parsed numeric values.
        	if ((matchingNumber.getStartNumber() == null) || (matchingNumber.getEndNumber() == null)
        			|| (matchingNumber.getStartNumber().length() != matchingNumber.getEndNumber().length())) {
        		throw new Exception("Invalid number translation in insertRangeTranslationToMapWithMerge " +
        				translationToInsert);
        	}
        	if (LOGGER.isDebugEnabled()) {
        		LOGGER.debug("Trying to merge range translation " + translationToInsert.toString());
        	}
        	// Parsing drops leading zeros, so '0100' becomes 100; Long.parseLong throws
        	// NumberFormatException on anything that is not digits.
        	Long startMatchingNumber = Long.parseLong(matchingNumber.getStartNumber());
        	Long endMatchingNumber = Long.parseLong(matchingNumber.getEndNumber());
        	// A reversed range is refused, which makes mergeTranslations return null.
        	if (endMatchingNumber < startMatchingNumber) {
        		return false;
        	}
        	// Neighbour keys: for 5103311010-5103311019, the range before must end at 5103311009
        	// and the range after must start at 5103311020.
        	Long searchRangeBeforeNumber = startMatchingNumber - 1L;
        	Long searchRangeAfterNumber = endMatchingNumber + 1L;
        	List<DialPlanNumberTranslation> translationsBefore =
        		this.endMatchingNumberToTransMap.get(searchRangeBeforeNumber);
        	List<DialPlanNumberTranslation> translationsAfter =
        		this.startMatchingNumberToTransMap.get(searchRangeAfterNumber);

        	// Each call removes the neighbour it picks from both maps, so the merged result built
        	// below replaces it instead of sitting beside it. At most one neighbour is taken on
        	// each side.
        	DialPlanNumberTranslation matchedTransBefore =
        		mergeTranslation(translationsBefore, translationToInsert, true);
        	DialPlanNumberTranslation matchedTransAfter =
        		mergeTranslation(translationsAfter, translationToInsert, false);

        	if (LOGGER.isDebugEnabled()) {
	        	LOGGER.debug("Found translation before " + ((matchedTransBefore == null) ? "NULL" : matchedTransBefore.toString()));
	        	LOGGER.debug("Found translation after " + ((matchedTransAfter == null) ? "NULL" : matchedTransAfter.toString()));
        	}

        	// With no neighbour found, the merged translation covers just the inserted range and
        	// holds it as its only composed translation.
        	DialPlanNumberTranslation mergedTranslation = new DialPlanNumberTranslation();

        	// The matching range runs from the start of the neighbour before (or its own start) to
        	// the end of the neighbour after (or its own end); 5103311000-5103311009,
        	// 5103311010-5103311019 and 5103311020-5103311029 give 5103311000-5103311029.
        	DialPlanNumber mergedMatchingNumber = mergeNumber(
        		(matchedTransBefore == null) ? null : matchedTransBefore.getMatchingNumber(),
           		(matchedTransAfter == null) ? null : matchedTransAfter.getMatchingNumber(),
           		translationToInsert.getMatchingNumber());

        	// A range replacement is widened the same way; any other replacement type is cloned
        	// from the inserted translation, and canMerge has already required it to equal the
        	// neighbours' replacements.
        	DialPlanNumber mergedReplacementNumber = mergeNumber(
           		(matchedTransBefore == null) ? null : matchedTransBefore.getReplacementNumber(),
           		(matchedTransAfter == null) ? null : matchedTransAfter.getReplacementNumber(),
           		translationToInsert.getReplacementNumber());

        	mergedTranslation.setMatchingNumber(mergedMatchingNumber);
        	mergedTranslation.setReplacementNumber(mergedReplacementNumber);
        	// Composed translations and data are collected in number order, the neighbour before
        	// first, then the new one, then the neighbour after, so getTranslations can unwrap a
        	// range that never merged.
        	if (matchedTransBefore != null) {
            	mergedTranslation.addComposedTranslations(matchedTransBefore.getComposedTranslations());
            	mergedTranslation.addData(matchedTransBefore.getData());
        	}
        	mergedTranslation.addComposedTranslation(simplifyTranslationIfPossible(translationToInsert));
        	mergedTranslation.addData(translationToInsert.getData());
        	if (matchedTransAfter != null) {
        	mergedTranslation.addComposedTranslations(matchedTransAfter.getComposedTranslations());
        	mergedTranslation.addData(matchedTransAfter.getData());
        	}

        	if (LOGGER.isDebugEnabled()) {
	        	LOGGER.debug("Merged translation " + mergedTranslation.toString());
        	}
        	// The merged range is stored under its new start and end, so later inserts can keep
        	// extending it.
        	this.insertTranslationToMap(mergedTranslation);
        	LOGGER.trace("DialPlanNumberTranslationMergeProcessor.insertRangeTranslationToMapWithMerge:<-");
        	return true;
        }
        
        /**
         * Scans the candidate neighbours in list order and returns the first that passes every
         * check, after removing it from both maps, or null when none qualifies. mergeBefore is
         * true when the candidates lie before the new range.
         */
        private DialPlanNumberTranslation mergeTranslation(List<DialPlanNumberTranslation> translationsToMergeTo,
        														DialPlanNumberTranslation translationToMerge,
        														boolean mergeBefore) throws Exception {
        	if ((translationsToMergeTo == null) || (translationsToMergeTo.size() == 0)) {
        		return null;
        	}
        	DialPlanNumber replacementNumberToMerge = translationToMerge.getReplacementNumber();
        	DialPlanNumber replacementNumberToMergeTo = null;
        	for (int i = 0; i < translationsToMergeTo.size(); i++) {
        		replacementNumberToMergeTo = translationsToMergeTo.get(i).getReplacementNumber();
        		// A candidate qualifies when the replacements are adjacent in the same direction
        		// (or equal, for non-range types), the matching numbers have the same digit count
        		// since map keys ignore leading zeros, the replacement ranges are identical or
        		// both translations are one-to-one, and the optional mergeIface agrees.
        		if (canMerge(replacementNumberToMergeTo, replacementNumberToMerge, mergeBefore) &&
        				(((DialPlanRangeNumber) translationsToMergeTo.get(i).getMatchingNumber()).getStartNumber().length() ==
        					((DialPlanRangeNumber) translationToMerge.getMatchingNumber()).getStartNumber().length()) &&
        				(isSameRange(replacementNumberToMergeTo, replacementNumberToMerge) ||
        					(isOneToOne(translationsToMergeTo.get(i)) && isOneToOne(translationToMerge))) &&
        				((this.mergeIface == null) || this.mergeIface.canMerge(translationToMerge, translationsToMergeTo.get(i)))) {
        			DialPlanNumberTranslation numTrans = translationsToMergeTo.get(i);
        			this.removeTranslationFromMap(numTrans);
        			return numTrans;
        		}
        	}
        	return null;
        }
        
        /**
         * True only when both numbers are ranges whose start strings and end strings are equal, so
         * '0100' and '100' count as different.
         */
        private static boolean isSameRange(DialPlanNumber first, DialPlanNumber second) {
        	return (first instanceof DialPlanRangeNumber) && (second instanceof DialPlanRangeNumber)
        		&& ((DialPlanRangeNumber) first).getStartNumber().equals(((DialPlanRangeNumber) second).getStartNumber())
        		&& ((DialPlanRangeNumber) first).getEndNumber().equals(((DialPlanRangeNumber) second).getEndNumber());
        }

        /**
         * A replacement that is not a range counts as one-to-one. For ranges it compares spans:
         * matching 100-109 with replacement 200-209 gives 9 and 9, so true, while replacement
         * 200-204 gives 9 and 4, so false.
         */
        private static boolean isOneToOne(DialPlanNumberTranslation translation) {
        	if (!(translation.getReplacementNumber() instanceof DialPlanRangeNumber)) {
        		return true;
        	}
        	DialPlanRangeNumber matching = (DialPlanRangeNumber) translation.getMatchingNumber();
        	DialPlanRangeNumber replacement = (DialPlanRangeNumber) translation.getReplacementNumber();
        	return (Long.parseLong(matching.getEndNumber()) - Long.parseLong(matching.getStartNumber())) ==
        		(Long.parseLong(replacement.getEndNumber()) - Long.parseLong(replacement.getStartNumber()));
        }

        /**
         * numberBefore and numberAfter are cast to ranges whenever numberToMerge is a range; for
         * replacements, canMerge has already made sure of that.
         */
        private DialPlanNumber mergeNumber(DialPlanNumber numberBefore,
											DialPlanNumber numberAfter,
        									DialPlanNumber numberToMerge) throws Exception {
        	// Non-range numbers are never widened; the merged translation gets a clone of the
        	// inserted translation's number.
        	if ((numberToMerge instanceof DialPlanPatternNumber) ||
        		(numberToMerge instanceof DialPlanPrefixNumber) ||
        		(numberToMerge instanceof DialPlanSingleNumber) ||
        		(numberToMerge instanceof DialPlanNoTranslationNumber)) {
        		return numberToMerge.clone();
        	}
        	if (numberToMerge instanceof DialPlanRangeNumber) {
        		DialPlanRangeNumber mergedRangeNumber = new DialPlanRangeNumber();
        		mergedRangeNumber.setStartNumber((numberBefore == null) ?
        									((DialPlanRangeNumber) numberToMerge).getStartNumber() :
        									((DialPlanRangeNumber) numberBefore).getStartNumber());
        		mergedRangeNumber.setEndNumber((numberAfter == null) ?
        									((DialPlanRangeNumber) numberToMerge).getEndNumber() :
        									((DialPlanRangeNumber) numberAfter).getEndNumber());
        		return mergedRangeNumber;
        	}
        	throw new Exception("Invalid arguments to mergeNumber " +
        			numberBefore + ", " + numberAfter + ", " + numberToMerge);
        }

        /**
         * Decides whether the new replacement can extend the candidate's replacement: non-range
         * types must be equal, and ranges must be adjacent in the direction given by mergeBefore.
         */
        private boolean canMerge(DialPlanNumber dialPlanNumberToMergeTo,
								DialPlanNumber dialPlanNumberToMerge,
								boolean mergeBefore) throws Exception {
        	
            if ((dialPlanNumberToMerge instanceof DialPlanPatternNumber) ||
                (dialPlanNumberToMerge instanceof DialPlanPrefixNumber) ||
                (dialPlanNumberToMerge instanceof DialPlanSingleNumber) ||
                (dialPlanNumberToMerge instanceof DialPlanNoTranslationNumber)) {
                return dialPlanNumberToMerge.equals(dialPlanNumberToMergeTo);
            }
            if (dialPlanNumberToMerge instanceof DialPlanRangeNumber) {
                DialPlanRangeNumber dialPlanRangeToMerge = (DialPlanRangeNumber) dialPlanNumberToMerge;
                if (!(dialPlanNumberToMergeTo instanceof DialPlanRangeNumber)) {
                	return false;
                }
                DialPlanRangeNumber dialPlanRangeToMergeTo = (DialPlanRangeNumber) dialPlanNumberToMergeTo;

                String startNumToMergeStr = dialPlanRangeToMerge.getStartNumber();
                String endNumToMergeStr = dialPlanRangeToMerge.getEndNumber();
                String startNumToMergeToStr = dialPlanRangeToMergeTo.getStartNumber();
                String endNumToMergeToStr = dialPlanRangeToMergeTo.getEndNumber();

                if ((startNumToMergeStr == null) || (endNumToMergeStr == null) || 
                	(startNumToMergeToStr == null) || (endNumToMergeToStr == null)) {
                    throw new Exception("Invalid arguments to canMerge " +
                    			dialPlanRangeToMerge + ", " + dialPlanRangeToMergeTo);
                }

                // Two identical ranges that each cover one number merge without being adjacent, so
                // several matching ranges can map to the same one replacement number.
                if (startNumToMergeStr.equals(endNumToMergeStr) && startNumToMergeStr.equals(startNumToMergeToStr) &&
                    endNumToMergeStr.equals(endNumToMergeToStr)) {
                    return true;
                }

                // Prepare Longs without leading zeros so we can compare
                if ((startNumToMergeStr.length() != endNumToMergeStr.length()) ||
                    (startNumToMergeStr.length() != startNumToMergeToStr.length()) ||
                    (startNumToMergeStr.length() != endNumToMergeToStr.length())) {
                    // Unequal digit counts never merge, because parsing would hide the difference;
                    // '099' and '100' look adjacent as numbers.
                    return false;
                }
                Long startNumToMerge = Long.parseLong(startNumToMergeStr);
                Long endNumToMerge = Long.parseLong(endNumToMergeStr);
                Long startNumToMergeTo = Long.parseLong(startNumToMergeToStr);
                Long endNumToMergeTo = Long.parseLong(endNumToMergeToStr);

                // Reversed ranges can't be merged
                if ((endNumToMerge < startNumToMerge) || (endNumToMergeTo < startNumToMergeTo)) {
                	return false;
                }

                // Before: candidate replacement 200-209 and new 210-219 merge because 209 + 1 =
                // 210. After: new 200-209 and candidate 210-219 merge because 209 = 210 - 1.
                return (mergeBefore) ?
                						((endNumToMergeTo + 1 == startNumToMerge) ? true : false) :
                						((endNumToMerge == startNumToMergeTo - 1) ? true : false);
            } else {
                return false;
            }
        }
        
        
        /**
         * Adds the translation under its numeric start in one map and under its numeric end in the
         * other, creating lists on first use; every stored range must go through here so the two
         * maps stay in step.
         */
        private boolean insertTranslationToMap(DialPlanNumberTranslation translation) throws Exception {
        	if ((translation == null) ||
        		!(translation.getMatchingNumber() instanceof DialPlanRangeNumber)) {
        		throw new Exception("Invalid arguments to insertTranslationToMap " + translation);
        	}
        	DialPlanRangeNumber matchingRangeNumber =
        		(DialPlanRangeNumber) translation.getMatchingNumber();
            List<DialPlanNumberTranslation> numTrans =
            	this.startMatchingNumberToTransMap.get(Long.parseLong(matchingRangeNumber.getStartNumber()));
            
            if (numTrans == null) {
            	numTrans = new ArrayList<DialPlanNumberTranslation>();
            	this.startMatchingNumberToTransMap.put(Long.parseLong(matchingRangeNumber.getStartNumber()), numTrans);
            }
            numTrans.add(translation);

            numTrans = this.endMatchingNumberToTransMap.get(Long.parseLong(matchingRangeNumber.getEndNumber()));
            if (numTrans == null) {
            	numTrans = new ArrayList<DialPlanNumberTranslation>();
            	this.endMatchingNumberToTransMap.put(Long.parseLong(matchingRangeNumber.getEndNumber()), numTrans);
            }
            numTrans.add(translation);
        	return true;
        }

        /**
         * Removes the translation from both lists by identity, not by equals. An absent entry is
         * ignored, and the emptied list stays in the map.
         */
        private boolean removeTranslationFromMap(DialPlanNumberTranslation translation) throws Exception {
            if ((translation == null) ||
            	!(translation.getMatchingNumber() instanceof DialPlanRangeNumber)) {
            	throw new Exception("Invalid arguments to removeTranslationFromMap " + translation);
            }

            DialPlanRangeNumber matchingRangeNumber =
            	(DialPlanRangeNumber) translation.getMatchingNumber();
            List<DialPlanNumberTranslation> numTrans =
            	this.startMatchingNumberToTransMap.get(Long.parseLong(matchingRangeNumber.getStartNumber()));
        	for (int i = 0; (numTrans != null) && (i < numTrans.size()); i++) {
        		if (numTrans.get(i) == translation) {
        			numTrans.remove(i);
        			break;
        		}
        	}
            
            numTrans = this.endMatchingNumberToTransMap.get(Long.parseLong(matchingRangeNumber.getEndNumber()));
        	for (int i = 0; (numTrans != null) && (i < numTrans.size()); i++) {
        		if (numTrans.get(i) == translation) {
        			numTrans.remove(i);
        			break;
        		}
        	}
        	return true;
        }

        /**
         * Returns false, failing the merge, when multiple entries are not allowed and the list
         * already holds one; before getTranslations, only prefix and pattern translations are in
         * this list.
         */
        private boolean insertTranslationToResultList(DialPlanNumberTranslation translation) {
        	if (!this.allowMultiple && (this.translations.size() > 0)) {
        		return false;
        	}
        	return this.translations.add(translation);
        }
        
        /**
         * Works on a clone: a matching or replacement number that is a single number is replaced
         * by its range form, and other types are left as they are.
         */
        private static DialPlanNumberTranslation convertToRangeTranslation(DialPlanNumberTranslation translation) {
            DialPlanNumberTranslation numTrans = clone(translation);
            DialPlanNumber matchingNumber = numTrans.getMatchingNumber();
            DialPlanNumber replacementNumber = numTrans.getReplacementNumber();
            if ((matchingNumber != null) && (matchingNumber instanceof DialPlanSingleNumber)) {
                numTrans.setMatchingNumber(((DialPlanSingleNumber) matchingNumber).cloneToRangeNumber());
            }
            if ((replacementNumber != null) && (replacementNumber instanceof DialPlanSingleNumber)) {
                numTrans.setReplacementNumber(((DialPlanSingleNumber) replacementNumber).cloneToRangeNumber());
            }
            return numTrans;
        }
       
        /**
         * Unwraps a translation composed of exactly one other translation, then shrinks range
         * numbers to single numbers where cloneToSingleNumberIfPossible allows. It changes the
         * returned object in place through its setters.
         */
        private static DialPlanNumberTranslation simplifyTranslationIfPossible(DialPlanNumberTranslation translation) {
        	List<DialPlanNumberTranslation> composedTranslations =
        		translation.getComposedTranslations();
        	if ((composedTranslations != null) && (composedTranslations.size() == 1)) {
        		translation = composedTranslations.get(0);
        	}
        	DialPlanNumber matchingNumber = translation.getMatchingNumber();
        	DialPlanNumber replacementNumber = translation.getReplacementNumber();
            if ((matchingNumber != null) && (matchingNumber instanceof DialPlanRangeNumber)) {
                translation.setMatchingNumber(((DialPlanRangeNumber) matchingNumber).cloneToSingleNumberIfPossible());
            }
            if ((replacementNumber != null) && (replacementNumber instanceof DialPlanRangeNumber)) {
                translation.setReplacementNumber(((DialPlanRangeNumber) replacementNumber).cloneToSingleNumberIfPossible());
            }
            return translation;
        }

        private static DialPlanNumberTranslation clone(DialPlanNumberTranslation translation) {
        	return translation.clone();
        }

    }

    
    /**
     * Cuts a range translation into pieces whose matching numbers are runs of aligned blocks of
     * one power-of-ten size, then gives the replacement pieces of the same sizes. Its only state
     * is the start divident and the optional size cap, both set at construction.
     */
    private static class DialPlanNumberTranslationDivideProcessor {
    	
    	/**
    	 * The upper bound for a caller's divident and the fallback divident are both 10^8.
    	 */
    	private final static int MAX_START_DIVIDENT = MAX_PATTERN_DIVIDENT;
    	private final static int DEFAULT_START_DIVIDENT = MAX_PATTERN_DIVIDENT;

    	/**
    	 * Largest block size tried at the start of each piece; it is always a power of ten.
    	 */
    	private int startDivident = DEFAULT_START_DIVIDENT;
    	/**
    	 * Cap on a piece's size in numbers; -1 means no cap.
    	 */
    	private int maxDivide = -1;
    	
    	private DialPlanNumberTranslationDivideProcessor() {
    	}
 	
    	/**
    	 * Any value outside 1..10^8, or one that is not a power of ten, falls back to the uncapped
    	 * default.
    	 */
    	private DialPlanNumberTranslationDivideProcessor(int maxRangeDivide) {
    		if ((maxRangeDivide < 1) || (maxRangeDivide > MAX_START_DIVIDENT)) {
    			startDivident = DEFAULT_START_DIVIDENT;
    			maxDivide = -1;
    			return;
    		}
    		// Only powers of ten are accepted as divide size
    		for (int div = maxRangeDivide; div != 1; div /= 10) {
    			// For 1000 the loop checks 1000, 100 and 10, each divisible by ten, and passes;
    			// for 250 it fails at 25. For 1 the loop does not run at all.
    			if (div % 10 != 0) {
    				startDivident = DEFAULT_START_DIVIDENT;
    				maxDivide = -1;
    				return;
    			}
    		}
    		// A valid value both sets where the block search starts and caps the piece size, so 1
    		// makes every piece a single number.
    		startDivident = maxRangeDivide;
    		maxDivide = maxRangeDivide;
    	}

    	
        /**
         * Only range matching numbers are divided; anything else comes back unchanged as the only
         * element, and a null matching number throws.
         */
        private List<DialPlanNumberTranslation> divideTranslation(DialPlanNumberTranslation translationToDivide) throws Exception {
        	
            LOGGER.trace("DialPlanNumberTranslationDivideProcessor.divideTranslation:->");
        	
        	DialPlanNumber matchingNumber = translationToDivide.getMatchingNumber();
        	if (matchingNumber == null)
        		throw new Exception("Invalid translation to divideTranslation " + translationToDivide);
        	
        	List<DialPlanNumberTranslation> translations = null;
        		
        	if (matchingNumber instanceof DialPlanRangeNumber) {
        		translations = divideRangeTranslation(translationToDivide);
        	} else {
        		translations = new ArrayList<DialPlanNumberTranslation>();
        		translations.add(translationToDivide);
        	}
            LOGGER.trace("DialPlanNumberTranslationDivideProcessor.divideTranslation:<-");
            return translations;        		
        }
        
        
        /**
         * Returns null rather than throwing when the two sides cannot be divided into equal
         * counts. The new translations have only their matching and replacement numbers set.
         */
        private List<DialPlanNumberTranslation> divideRangeTranslation(DialPlanNumberTranslation translationToDivide) throws Exception {
        	
            LOGGER.trace("DialPlanNumberTranslationDivideProcessor.divideRangeTranslation:->");

        	DialPlanRangeNumber matchingNumber = (DialPlanRangeNumber) translationToDivide.getMatchingNumber();
        	List<DialPlanNumber> dividedMatchingNumbers = divideRangeNumber(matchingNumber);
        	if ((dividedMatchingNumbers == null) || (dividedMatchingNumbers.size() == 0)) {
        		LOGGER.debug("Could not divide matching number " + matchingNumber);
        		return null;
        	}
        	DialPlanNumber replacementNumber = translationToDivide.getReplacementNumber();
        	// The replacement is cut in step with the matching pieces, so piece i on each side
        	// belongs together.
        	List<DialPlanNumber> dividedReplacementNumbers = divideNumber(replacementNumber, dividedMatchingNumbers);
        	if ((dividedReplacementNumbers == null) || (dividedReplacementNumbers.size() != dividedMatchingNumbers.size())) {
        		LOGGER.debug("Could not divide replacement number " + replacementNumber);
        		return null;
        	}
        	List<DialPlanNumberTranslation> translations = new ArrayList<DialPlanNumberTranslation>();
        	DialPlanNumberTranslation numTrans = null;
        	for (int i = 0; i < dividedMatchingNumbers.size(); i++) {
        		numTrans = new DialPlanNumberTranslation();
        		numTrans.setMatchingNumber(dividedMatchingNumbers.get(i));
        		numTrans.setReplacementNumber(dividedReplacementNumbers.get(i));
        		translations.add(numTrans);
        	}
            LOGGER.trace("DialPlanNumberTranslationDivideProcessor.divideRangeTranslation:<-");
        	return translations;
        }
        
        /**
         * Splits recursively: the first piece runs from the start to the break number from
         * breakRange, and the rest is divided again, so recursion depth equals the piece count.
         * For 120-345 with default settings the pieces are 120-199, 200-299, 300-339 and 340-345.
         */
        private List<DialPlanNumber> divideRangeNumber(DialPlanRangeNumber rangeNumber) throws Exception {
        	
            LOGGER.trace("DialPlanNumberTranslationDivideProcessor.divideRangeNumber:->");

        	String startNumberStr = rangeNumber.getStartNumber();
        	String endNumberStr = rangeNumber.getEndNumber();
        	// Both ends need the same nonzero digit count and the start may not exceed the end; a
        	// violation logs an error and throws.
        	if ((startNumberStr == null) || (endNumberStr == null) ||
        			(startNumberStr.length() == 0) || (endNumberStr.length() == 0) ||
        			(startNumberStr.length() != endNumberStr.length())) {
        		LOGGER.error("Invalid start or end number for " + rangeNumber);
        		throw new Exception("Invalid start or end number for " + rangeNumber);
        	}
        	Long startNumber = Long.parseLong(startNumberStr);
        	Long endNumber = Long.parseLong(endNumberStr);
        	if (startNumber > endNumber) {
        		LOGGER.error("Invalid state in divideRangeNumber for " + rangeNumber);
        		throw new Exception("Invalid state in divideRangeNumber for " + rangeNumber);
        	}
        	Long divideNumber = breakRange(startNumber, endNumber);
	        if (LOGGER.isDebugEnabled()) {
	        	LOGGER.debug("Divide number " + divideNumber + " is found for range " + rangeNumber);
	        }	
        	// breakRange must land inside the range; anything else is treated as an internal
        	// error.
        	if ((divideNumber < startNumber) || (divideNumber > endNumber)) {
        		LOGGER.error("Invalid state in divideRangeNumber for " + rangeNumber +
        				" with divide number " + divideNumber);
        		throw new Exception("Invalid state in divideRangeNumber for " + rangeNumber +
        				" with divide number " + divideNumber);
        	}

        	List<DialPlanNumber> rangeNumbers = new ArrayList<DialPlanNumber>();
        	// A one-number piece becomes a single number; any other keeps the original start
        	// string and a zero-padded end of the same length.
        	if (divideNumber.equals(startNumber)) {
        		DialPlanSingleNumber singleNumber = new DialPlanSingleNumber();
        		singleNumber.setNumber(startNumberStr);
        		rangeNumbers.add(singleNumber);
        	} else {
            	DialPlanRangeNumber range = new DialPlanRangeNumber();
            	range.setStartNumber(startNumberStr);
            	range.setEndNumber(getNumberString(divideNumber, startNumberStr.length()));
    	        if (LOGGER.isDebugEnabled()) {
    	        	LOGGER.debug("Adding divided range " + range);
    	        }	
            	rangeNumbers.add(range);
        	}

        	// When the break falls on the end the range is finished; otherwise the rest starts one
        	// past the break, padded to the same length.
        	if (!divideNumber.equals(endNumber)) {
            	DialPlanRangeNumber range = new DialPlanRangeNumber();
            	range.setStartNumber(getNumberString((divideNumber + 1), startNumberStr.length()));
            	range.setEndNumber(endNumberStr);
    	        if (LOGGER.isDebugEnabled()) {
    	        	LOGGER.debug("Adding divided range " + range);
    	        }	
            	rangeNumbers.addAll(divideRangeNumber(range));
        	}

            LOGGER.trace("DialPlanNumberTranslationDivideProcessor.divideRangeNumber:<-");
        	return rangeNumbers;
        }
        
        /**
         * Finds where the first piece from startNumber ends. It takes the largest power of ten
         * dividing startNumber, then adds whole blocks of that size until it reaches a boundary of
         * the next power of ten, hits the cap, or passes endNumber; if even one block passes
         * endNumber, the block size drops tenfold and the search goes on.
         */
        private Long breakRange(Long startNumber, Long endNumber) {
        	if (startNumber == endNumber) return startNumber;
        	// For start 120 the divident is 10, so the first block is 120-129, and growth stops at
        	// 199 because 200 is a multiple of 100.
        	int divident = getLargestPossibleDivident(startNumber);
        	Long nextBreakNumber = startNumber + divident - 1;
        	while (true) {
        		if (nextBreakNumber <= endNumber) {
        			// Grow the block until the next order of magnitude boundary or the max divide size
        			if (((nextBreakNumber + 1) % (divident * 10) != 0) &&
        				((this.maxDivide == -1) || (nextBreakNumber - startNumber + 1 < this.maxDivide))) {
        				// Growth goes on only while the next number is not a multiple of
        				// divident*10 and the piece is still under maxDivide; for 200-345, 200-299
        				// grows to 399 because 300 is not a multiple of 1000.
        				nextBreakNumber += divident;
        				continue;
        			}
        		} else {
        			// An overshoot steps back one block; if that leaves no whole block past the
        			// start, the block size shrinks tenfold. For 300-345: 399 overshoots, 299 is
        			// not past 300, so the divident becomes 10, the search resumes at 309, and it
        			// ends at 339.
        			nextBreakNumber -= divident;
        			if ((divident != 1) && (nextBreakNumber <= startNumber)) {
        				divident = divident / 10;
            			nextBreakNumber += divident;
            			continue;
        			}
        		}
        		// Reached at a power-of-ten boundary or the cap, after stepping back from an
        		// overshoot with at least one whole block left, or when an overshoot happens at
        		// divident 1.
        		break;
        	}
	        LOGGER.debug("Start number = " + startNumber + ", end number = " + endNumber + ", break number = " +
	        			nextBreakNumber);
        	return nextBreakNumber;
        }
        
        /**
         * Cuts the replacement into pieces with the same sizes as baseDividedNumbers, walking
         * forward from its start. A replacement that is not a range is added for every piece as
         * the same object.
         */
        private List<DialPlanNumber> divideNumber(DialPlanNumber number, List<DialPlanNumber> baseDividedNumbers) throws Exception {
        	
            LOGGER.trace("DialPlanNumberTranslationDivideProcessor.divideNumber:->");
        	
        	if ((baseDividedNumbers == null) || (baseDividedNumbers.size() == 0)) {
        		throw new Exception("Invalid numbers to divideNumber " + number + ", " + baseDividedNumbers);
        	}
        	List<DialPlanNumber> dividedNumbers = new ArrayList<DialPlanNumber>(baseDividedNumbers.size());
        	DialPlanNumber baseRangeNumber = null;
        	// The clone is consumed piece by piece, and tempNumber always holds what is still
        	// left.
        	DialPlanNumber tempNumber = number.clone();
        	for (int i = 0; i < baseDividedNumbers.size(); i++) {
        		if (!(tempNumber instanceof DialPlanRangeNumber)) {
        			// Same number to go to all
        			dividedNumbers.add(tempNumber);
        		} else {
        			baseRangeNumber = baseDividedNumbers.get(i);
        			// A one-number matching piece takes the first remaining replacement number,
        			// and the rest is rebuilt with getNumber, which gives a single number once
        			// only one is left.
        			if (baseRangeNumber instanceof DialPlanSingleNumber) {
        				DialPlanSingleNumber singleNumber = new DialPlanSingleNumber(
        						((DialPlanRangeNumber) tempNumber).getStartNumber());
        		        if (LOGGER.isDebugEnabled()) {
        		        	LOGGER.debug("Adding divided number " + singleNumber);
        		        }	
        				dividedNumbers.add(singleNumber);
        				tempNumber = getNumber(
        								getNumberString(
        									Long.parseLong(
        										((DialPlanRangeNumber) tempNumber).getStartNumber()) + 1L,
        									((DialPlanRangeNumber) tempNumber).getStartNumber().length()),
        								((DialPlanRangeNumber) tempNumber).getEndNumber());
        			} else if (baseRangeNumber instanceof DialPlanRangeNumber) {
        				String startNumber = ((DialPlanRangeNumber) tempNumber).getStartNumber();
        				String endNumber = ((DialPlanRangeNumber) tempNumber).getEndNumber();
        				Long startLong = Long.parseLong(startNumber);
        				// The piece gets as many numbers as the matching piece: matching 120-199
        				// (difference 79) against the remaining replacement 520-745 yields 520-599
        				// and leaves 600-745.
        				Long difference =
        					Long.parseLong(((DialPlanRangeNumber) baseRangeNumber).getEndNumber()) -
        						Long.parseLong(((DialPlanRangeNumber) baseRangeNumber).getStartNumber());
        				Long divideNumber = startLong + difference;
        				DialPlanNumber num = getNumber(
        									startNumber,
        									getNumberString(divideNumber, startNumber.length()));
        		        if (LOGGER.isDebugEnabled()) {
        		        	LOGGER.debug("Adding divided number " + num);
        		        }	
        				dividedNumbers.add(num);
        				// The leftover starts one past the piece and is padded to the
        				// replacement's own digit count.
        				tempNumber = getNumber(
        										getNumberString(
        											divideNumber + 1L,
        											startNumber.length()),
        										endNumber);
        			}
        		}
        	}
            LOGGER.trace("DialPlanNumberTranslationDivideProcessor.divideNumber:<-");
        	return dividedNumbers;
        }
        
        /**
         * Tries startDivident, then each tenth of it down to 10, and returns the first that
         * divides the number, else 1. With the default start, 5103311000 gives 1000, and 0 gives
         * 10^8 because zero is divisible by every one of them.
         */
        private int getLargestPossibleDivident(Long number) {
        	int stDivident = -1;
        	for (stDivident = this.startDivident;
        			stDivident != 1; stDivident = stDivident / 10) {
        		if (number % stDivident == 0) {
        			return stDivident;
        		}
        	}
        	return stDivident;
        }
        
    }
    
    // Number manipulation utility methods
    public static String getNumberString(Long number, int length) {
    	// Left-pads with zeros up to length, and a longer number comes back unchanged;
    	// getNumberString(7L, 4) gives '0007'.
    	String numberStr = number.toString();
    	if (numberStr.length() < length) {
    		numberStr = ZEROS.substring(0, length - numberStr.length()) + numberStr;
    	}
    	return numberStr;
    }
    
    /**
     * Returns null if either string is null; equal strings give a single number and different ones
     * a range, with no check of order or length.
     */
    public static DialPlanNumber getNumber(String startNumber, String endNumber) {
    	if ((startNumber == null) || (endNumber == null)) {
    		return null;
    	}
    	DialPlanNumber number = null;
    	if (startNumber.equals(endNumber)) {
    		DialPlanSingleNumber singleNumber = new DialPlanSingleNumber(startNumber);
    		number = singleNumber;
    	} else {
    		DialPlanRangeNumber rangeNumber = new DialPlanRangeNumber(startNumber, endNumber);
    		number = rangeNumber;
    	}
    	return number;
    }
    
    /**
     * Concatenates each translation's toString, each followed by NEWLINE_CHAR; null gives an empty
     * string.
     */
    public static String toString(List<DialPlanNumberTranslation> trans) {
    	String result = "";
		if (trans == null) {
			return result;
		}
		for (int i = 0; i < trans.size(); i++) {
			result += trans.get(i).toString() + NEWLINE_CHAR;
		}
		return result;
    }

    /**
     * Array form of the same output.
     */
    public static String toString(DialPlanNumberTranslation[] trans) {
    	String result = "";
		if (trans == null) {
			return result;
		}
		for (int i = 0; i < trans.length; i++) {
			result += trans[i].toString() + NEWLINE_CHAR;
		}
		return result;
    }

	/**
	 * Builds four translations that share replacement 1000 and are given out of order, merges them
	 * with multiple entries allowed, and prints the result.
	 */
	public static void main(String[] args) {
		List<DialPlanNumberTranslation> translations = new ArrayList<DialPlanNumberTranslation>();
		DialPlanNumberTranslation numTrans = null;
		DialPlanNumber matNum = null, repNum = null;

		matNum = new DialPlanRangeNumber("5103311000", "5103311009");
		repNum = new DialPlanSingleNumber("1000");
		numTrans = new DialPlanNumberTranslation(matNum, repNum);
		translations.add(numTrans);

		matNum = new DialPlanRangeNumber("5103311020", "5103311029");
		repNum = new DialPlanSingleNumber("1000");
		numTrans = new DialPlanNumberTranslation(matNum, repNum);
		translations.add(numTrans);

		// The middle range is inserted after both of its neighbours, so it looks up 5103311009
		// before and 5103311020 after and can join both in one insert.
		matNum = new DialPlanRangeNumber("5103311010", "5103311019");
		repNum = new DialPlanSingleNumber("1000");
		numTrans = new DialPlanNumberTranslation(matNum, repNum);
		translations.add(numTrans);

		// A single number right after 5103311029 goes through the conversion of single numbers to
		// ranges before merging.
		matNum = new DialPlanSingleNumber("5103311030");
		repNum = new DialPlanSingleNumber("1000");
		numTrans = new DialPlanNumberTranslation(matNum, repNum);
		translations.add(numTrans);

		// Any exception from merging is printed, not rethrown.
		try {
			System.out.println("\n\n\nMerged Translations:\n");
			System.out.println(DialPlanNumberTranslationProcessor.toString(
					mergeTranslations(translations, true, null)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
