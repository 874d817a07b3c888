/*
 * Merges and splits number ranges held as digit strings, and formats them as zero-padded or
 * printable text. mergeRanges passes each input to a fresh RangeMergeProcessor and then collects
 * its result with getRanges. In that processor, numeric neighbours join through two maps, while
 * pattern and prefix ranges are kept as copies. divideRange gives a range to a fresh
 * RangeDivideProcessor, which recursively cuts off a leading piece made of aligned power-of-ten
 * blocks and pads each piece to the input's digit width. Both entry points rethrow CPException as
 * it is and wrap any other exception in one, and no processor is reused between calls.
 */
package com.cisco.cp.engine.voice.util;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.NumberRange;
import com.cisco.cp.engine.voice.datamodel.PatternRange;
import com.cisco.cp.engine.voice.datamodel.PrefixRange;
import com.cisco.cp.engine.voice.datamodel.Range;
import com.cisco.cp.engine.voice.datamodel.SingleNumberRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RangeUtil {
    
    /**
     * Returns null for null or empty input, and also when any insert is refused: a null element, a
     * second pattern or prefix when allowMultiple is false, unequal digit counts, an end below its
     * start, or a start or end value already stored. Otherwise the list holds the pattern and
     * prefix copies first, then the merged numeric ranges in HashMap order, with one-number ranges
     * turned back into SingleNumberRange.
     */
    public static List<Range> mergeRanges(final List<Range> sourceRanges, boolean allowMultiple) throws CPException 
    {
        if (sourceRanges == null || sourceRanges.size() == 0) {
            return null;
        }
        // A new processor per call is needed because its maps and isValid flag serve one merge
        // only.
        RangeMergeProcessor rangeMergeProcessor = new RangeMergeProcessor(allowMultiple);
        int numberOfSourceRanges = sourceRanges.size();
        Range range = null;
        try {
        for (int i = 0; i < numberOfSourceRanges; i++) {
            range = sourceRanges.get(i);
            if (!rangeMergeProcessor.insertRange(range)) {
                return null;
            }
        }
        }catch (CPException e) {
            throw e;
        }catch (Exception e) {
            throw new CPException(e.getMessage(), e);
        }
        return rangeMergeProcessor.getRanges();
    }
    
    /**
     * Uses a block ceiling of 1000 and no cap on piece size, so each piece is a run of equal
     * aligned blocks of 1, 10, 100 or 1000 numbers. For example, 00023-01223 gives 00023-00029,
     * 00030-00099, 00100-00999, 01000-01199, 01200-01219 and 01220-01223.
     */
    public static List<Range> divideRange(final Range range) throws CPException 
    {
        RangeDivideProcessor rangeDivideProcessor = new RangeDivideProcessor();
        try {
            return rangeDivideProcessor.divideRange(range);
        }catch (CPException e) {
            throw e;
        }catch (Exception e) {
            throw new CPException(e.getMessage(), e);
        }
    }    
    
    /**
     * startDivident must be 1, 10, 100 or 1000, and it then caps both the block size and each
     * piece's length. For example, 100 splits 000-999 into ten pieces of 100 numbers each. Any
     * other value falls back to the default behaviour with no cap.
     */
    public static List<Range> divideRange(final Range range, int startDivident) throws CPException 
    {
        RangeDivideProcessor rangeDivideProcessor = new RangeDivideProcessor(startDivident);
        try {
            return rangeDivideProcessor.divideRange(range);
        }catch (CPException e) {
            throw e;
        }catch (Exception e) {
            throw new CPException(e.getMessage(), e);
        }
    }
    
    /**
     * Left-pads with zeros up to length, so (99, 5) gives "00099", and a longer number comes back
     * unchanged. Padding by more than 20 digits makes substring throw, and a null number throws
     * NullPointerException.
     */
    public static String getNumberString(final Long number, int length) 
    {
        String numberStr = number.toString();
        if (numberStr.length() < length) {
            String zeros = "00000000000000000000";
            numberStr = zeros.substring(0, length - numberStr.length()) + numberStr;
        }
        return numberStr;
    }
    
    /**
     * Equal strings such as ("100", "100") give a SingleNumberRange, and anything else gives a
     * NumberRange with no check of order or width. A null startNumber throws NullPointerException.
     */
    public static Range getRange(String startNumber, String endNumber) {
        Range range = null;
        if (startNumber.equals(endNumber)) {
            SingleNumberRange singleNumberRange = new SingleNumberRange(startNumber);
            range = singleNumberRange;
        }else {
            NumberRange numberRange = new NumberRange(startNumber, endNumber);
            range = numberRange;
        }
        return range;
    }
    
    /**
     * Each range goes on its own line ending in "\n". A null list gives "", and null elements or
     * unknown types give empty lines.
     */
    public static String toString(final List<Range> ranges) 
    {
        String result = "";
        if (ranges == null) {
            return result;
        }
        for (int i = 0; i < ranges.size(); i++) {
            result = result + toString(ranges.get(i)) + "\n";
        }
        return result;
    }

    /**
     * Array form of the list version, with the same line and null rules.
     */
    public static String toString(final Range[] ranges) 
    {
        String result = "";
        if (ranges == null) {
            return result;
        }
        for (int i = 0; i < ranges.length; i++) {
            result = result + toString(ranges[i]) + "\n";
        }
        return result;
    }
    
    /**
     * Types other than the four handled here render as "".
     */
    public static String toString(final Range range) 
    {
        String result = "";
        if (range == null) {
            return result;
        }
        if (range instanceof SingleNumberRange) {
            result = ((SingleNumberRange) range).getNumber();
        } else if (range instanceof NumberRange) {
            result = ((NumberRange) range).getStartNumber() + " - " + ((NumberRange) range).getEndNumber();
        } else if (range instanceof PatternRange) {
            result = ((PatternRange) range).getPattern();
        } else if (range instanceof PrefixRange) {
            result = ((PrefixRange) range).getPrefix();
        }
        return result;
    }

    public static final int MAX_PATTERN_DIVIDENT = 1000;
    /**
     * Upper bound on the pieces one divideRange call may produce; divideNumberRange throws once
     * its count goes past it.
     */
    public static final int MAX_DIVISIONS = 100;
    
    /*
     * Joins adjacent single number and number ranges;
     * pattern and prefix ranges are passed through unchanged.
     */
    private static class RangeMergeProcessor {
        
        /**
         * Both maps index the same merged NumberRange objects, one by numeric start and the other
         * by numeric end. This lets an incoming range find a neighbour ending just before it or
         * starting just after it with one lookup each. Each stored range is kept in both maps or
         * in neither.
         */
        private Map<Long, NumberRange> startNumberToRangeMap = new HashMap<Long, NumberRange>();
        private Map<Long, NumberRange> endNumberToRangeMap = new HashMap<Long, NumberRange>();
        /**
         * Holds the pattern and prefix copies during insertion; getRanges appends the merged
         * numeric ranges to it and returns this same list.
         */
        private List<Range> ranges = new ArrayList<Range>();
        private boolean allowMultiple = false;
        /**
         * Once false, after a refused insert or after getRanges, every further insert returns
         * false and getRanges returns null.
         */
        private boolean isValid = true;
        
        private RangeMergeProcessor(boolean multipleAllowed) {
            this.allowMultiple = multipleAllowed;
        }
        
        /**
         * Single numbers become one-number NumberRanges so they merge like ranges. NumberRange
         * inputs are copied first, so merging sets values only on new objects. An unsupported type
         * clears isValid before the exception is thrown.
         */
        private boolean insertRange(final Range rangeToInsert) throws Exception {
            if (!isValid || rangeToInsert == null) {
                return false;
            }
            if (rangeToInsert instanceof PatternRange || rangeToInsert instanceof PrefixRange) {
                isValid = insertRangeToResultList(cloneRange(rangeToInsert));
            }else if (rangeToInsert instanceof SingleNumberRange) {
                isValid = insertNumberRangeToMapWithMerge(convertToNumberRange((SingleNumberRange) rangeToInsert));
            }else if (rangeToInsert instanceof NumberRange) {
                isValid = insertNumberRangeToMapWithMerge((NumberRange) cloneRange(rangeToInsert));
            }else {
                isValid = false;
                throw new Exception("Range type " + rangeToInsert.getClass().getName() + " is not supported.");                
            }
            return isValid;
        }

        /**
         * Appends the merged ranges in HashMap iteration order, not input order, and clears
         * isValid so a result is produced only once.
         */
        private List<Range> getRanges() {
            if (!isValid) {
                return null;
            }
            isValid = false;
            Iterator<NumberRange> numberRangeIter = startNumberToRangeMap.values().iterator();
            while (numberRangeIter.hasNext()) {
                ranges.add(convertToSingleNumberRangeIfPossible(numberRangeIter.next()));
            }
            return ranges;       
        }
        
        /**
         * Worked example from main: once 1020-1024 is stored, inserting 1010-1019 looks up 1020 in
         * the start map, finds 1020-1024 and stores 1010-1024. Then 1005-1009 and 1004 join at the
         * front the same way, giving 1004-1024. 1026-1031 stays apart because no stored range ends
         * at 1025.
         */
        private boolean insertNumberRangeToMapWithMerge(final NumberRange insertRange) 
        {
            // Null ends, unequal digit counts and reversed ranges refuse the insert without
            // throwing, but non-digit text makes parseLong throw NumberFormatException.
            if (insertRange.getStartNumber() == null || insertRange.getEndNumber() == null) {
                return false;
            }
            if (insertRange.getStartNumber().length() != insertRange.getEndNumber().length()) {
                return false;
            }
            Long startNumber = Long.parseLong(insertRange.getStartNumber());
            Long endNumber = Long.parseLong(insertRange.getEndNumber());
            if (endNumber < startNumber) {                
                return false;
            }
            // Adjacency is numeric, and both neighbours may be absorbed at once to close a gap.
            // For example, with 1-4 and 6-9 stored, inserting 5 leaves the single range 1-9.
            Long searchRangeBeforeNumber = startNumber - 1;
            Long searchRangeAfterNumber = endNumber + 1;
            NumberRange rangeBefore = endNumberToRangeMap.get(searchRangeBeforeNumber);
            NumberRange rangeAfter = startNumberToRangeMap.get(searchRangeAfterNumber);
            NumberRange numberRange = new NumberRange();
            // The merged range takes its new ends from the neighbours' original digit strings.
            numberRange.setStartNumber(rangeBefore == null ? insertRange.getStartNumber() : rangeBefore.getStartNumber());
            numberRange.setEndNumber(rangeAfter == null ? insertRange.getEndNumber() : rangeAfter.getEndNumber());
            // Neighbours must leave both maps before the merged range goes in; otherwise the
            // merged range's start or end key would already be present and insertNumberRangeToMap
            // would refuse it.
            if (rangeBefore != null) {
                removeNumberRangeFromMap(rangeBefore);
            }
            if (rangeAfter != null) {
                removeNumberRangeFromMap(rangeAfter);
            }
            return insertNumberRangeToMap(numberRange);
        }
        
        private boolean insertNumberRangeToMap(final NumberRange numberRange) 
        {
            // A start or end value that is already a key refuses the range rather than overwriting
            // the maps. For example, inserting 5 twice fails the whole merge.
            if((startNumberToRangeMap.get(Long.parseLong(numberRange.getStartNumber()))) == null 
                    && (endNumberToRangeMap.get(Long.parseLong(numberRange.getEndNumber()))) == null) {
                startNumberToRangeMap.put(Long.parseLong(numberRange.getStartNumber()), numberRange);
                endNumberToRangeMap.put(Long.parseLong(numberRange.getEndNumber()), numberRange);
                return true;
            }
            return false;
        }
        
        private boolean removeNumberRangeFromMap(final NumberRange numberRange) 
        {
            startNumberToRangeMap.remove(Long.parseLong(numberRange.getStartNumber()));
            endNumberToRangeMap.remove(Long.parseLong(numberRange.getEndNumber()));
            return true;
        }
                
        private boolean insertRangeToResultList(Range range) 
        {
            // With allowMultiple false, only one pattern or prefix range is accepted. Numeric
            // ranges do not count here, since they stay in the maps until getRanges.
            if (!allowMultiple && ranges.size() > 0) {
                return false;                
            }
            return ranges.add(range);
        }
        
        private static NumberRange convertToNumberRange(SingleNumberRange singleNumberRange) {
            NumberRange numberRange = new NumberRange();
            numberRange.setStartNumber(singleNumberRange.getNumber());
            numberRange.setEndNumber(singleNumberRange.getNumber());
            return numberRange;
        }
        
        private static Range convertToSingleNumberRangeIfPossible(NumberRange numberRange) 
        {
            Range range = numberRange;
            // A merged range whose two ends are the same string goes out as SingleNumberRange; a
            // lone 1026 input, for example, stays a single number.
            if (numberRange.getStartNumber().equals(numberRange.getEndNumber())) {
                SingleNumberRange singleNumberRange = new SingleNumberRange();
                singleNumberRange.setNumber(numberRange.getStartNumber());
                range = singleNumberRange;
            }
            return range;
        }
        
        /**
         * Builds a new object of the same kind holding the same strings, and throws for any other
         * type.
         */
        private static Range cloneRange(Range range) throws Exception
        {
            Range clonedRange = null;
            if (range instanceof SingleNumberRange) {
                SingleNumberRange singleNumberRange = new SingleNumberRange();
                singleNumberRange.setNumber(((SingleNumberRange) range).getNumber());
                clonedRange = singleNumberRange;
            }else if (range instanceof NumberRange) {
                NumberRange numberRange = new NumberRange();
                numberRange.setStartNumber(((NumberRange) range).getStartNumber());
                numberRange.setEndNumber(((NumberRange) range).getEndNumber());
                clonedRange = numberRange;
            }else if (range instanceof PatternRange) {
                PatternRange patternRange = new PatternRange();
                patternRange.setPattern(((PatternRange) range).getPattern());
                clonedRange = patternRange;
            }else if (range instanceof PrefixRange) {
                PrefixRange prefixRange = new PrefixRange();
                prefixRange.setPrefix(((PrefixRange) range).getPrefix());
                clonedRange = prefixRange;
            }else {
                throw new Exception("Range type " + range.getClass().getName() + " is not supported.");                
            }
            return clonedRange;            
        }
    }

    /**
     * One instance serves one divideRange call, because numberOfDivisions is never reset.
     */
    private static class RangeDivideProcessor {

        private static final int MAX_START_DIVIDENT = 1000;
        private static final int DEFAULT_START_DIVIDENT = 1000;
        
        /**
         * Largest block size tried, always a power of ten from 1 to 1000.
         */
        private int startDivident = DEFAULT_START_DIVIDENT;
        /**
         * -1 means no cap; otherwise breakRange ends a piece once it holds this many numbers.
         */
        private int maxDivide = -1;
        /**
         * Counts calls to divideNumberRange, which is the number of pieces produced so far.
         */
        private int numberOfDivisions = 0;
        
        private RangeDivideProcessor() {
        }

        /**
         * 0 fails the range test, and 50 fails the loop once it reaches 5; both fall back to a
         * ceiling of 1000 with no cap.
         */
        private RangeDivideProcessor(int maxRangeDivide) {
            if (maxRangeDivide < 1 || maxRangeDivide > MAX_START_DIVIDENT) {
                startDivident = MAX_START_DIVIDENT;
                maxDivide = -1;
                return;
            }
            // only powers of ten are accepted as divident
            int div = maxRangeDivide;
            while (div != 1) {
                if ((div % 10) != 0) {
                    startDivident = MAX_START_DIVIDENT;
                    maxDivide = -1;
                    return;
                }
                div = div / 10;
            }
            startDivident = maxRangeDivide;
            maxDivide = maxRangeDivide;
        }
        
        /**
         * Only a NumberRange is split; any other value, null included, comes back as the only
         * element of the list, as the same reference.
         */
        private List<Range> divideRange(final Range range) throws Exception 
        {
            List<Range> ranges = new ArrayList<Range>();
            if (range instanceof NumberRange) {
                ranges = divideNumberRange((NumberRange) range);
            }else {
                ranges.add(range);
            }
            return ranges;
        }
        
        /**
         * Cuts off the first piece, ending at breakRange's result, and recurses on the rest. The
         * pieces therefore come out in ascending order and together cover start to end exactly
         * once.
         */
        private List<Range> divideNumberRange(final NumberRange numberRange) throws Exception 
        {
            List<Range> numberRanges = new ArrayList<Range>();
            // Counting happens before validation, so every call, even one that then fails, uses up
            // one of MAX_DIVISIONS.
            numberOfDivisions++;
            if (numberOfDivisions > MAX_DIVISIONS)
            {
                String errorMessage =  ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",   "rangetoolargetoconfigure", new Object[]{});
                throw new CPException(errorMessage);
            }            
            String startNumberStr = numberRange.getStartNumber(); 
            String endNumberStr = numberRange.getEndNumber();
           
            // Equal digit counts let each piece be padded back to the input width with
            // getNumberString, which keeps leading zeros such as those in 00023.
            if (startNumberStr == null || endNumberStr == null || startNumberStr.length() == 0 || endNumberStr.length() == 0 || startNumberStr.length() != endNumberStr.length()) {
                throw new Exception("Invalid numbers");
            }
            Long startNumber = Long.parseLong(startNumberStr);
            Long endNumber = Long.parseLong(endNumberStr);
            if (startNumber > endNumber) {
                throw new Exception("Invalid state");
            }
            Long divideNumber = breakRange(startNumber, endNumber);
            if (divideNumber < startNumber || divideNumber > endNumber) {
                throw new Exception("Invalid state");
            }
            // A one-number piece becomes SingleNumberRange. For example, 0009-0090 starts with the
            // single 0009, because 10 already begins a block of ten, and ends with the single
            // 0090.
            if (divideNumber.equals(startNumber)) {
               SingleNumberRange singleNumberRange = new SingleNumberRange();
               singleNumberRange.setNumber(startNumberStr);
               numberRanges.add(singleNumberRange);
            }else {
                NumberRange range = new NumberRange();
                range.setStartNumber(startNumberStr);
                range.setEndNumber(getNumberString(divideNumber, startNumberStr.length()));
                numberRanges.add(range);
            }
            // Long.equals compares values, and the recursion stops once the piece reaches
            // endNumber.
            if (divideNumber.equals(endNumber)) {
                return numberRanges;
            }
            NumberRange range = new NumberRange();
            range.setStartNumber(getNumberString(divideNumber + 1, startNumberStr.length()));
            range.setEndNumber(endNumberStr);
            numberRanges.addAll(divideNumberRange(range));
            return numberRanges;
        }
        
        /**
         * Returns the last number of the first piece. Starting from the largest block aligned at
         * startNumber, it adds whole blocks until the next number would begin a block ten times
         * larger, or until the piece reaches maxDivide. For example, 00030-01223 uses blocks of 10
         * and returns 99, because 100 is a multiple of 100.
         */
        private Long breakRange(Long startNumber, Long endNumber)
        {
            if (startNumber == endNumber) {
                return startNumber;
            }
            int divident = getLargestPossibleDivident(startNumber);
            Long nextBreakNumber = startNumber + divident - 1;
            while (true) {
                if (nextBreakNumber <= endNumber) {
                    if (((nextBreakNumber + 1) % (divident*10)) == 0 || (maxDivide != -1 && (nextBreakNumber - startNumber + 1) >= maxDivide)) {
                        return nextBreakNumber;
                    }else {
                        nextBreakNumber = nextBreakNumber + divident;
                    }
                }else {
                    nextBreakNumber = nextBreakNumber - divident;
                    // Stepping back from the first block lands on startNumber - 1, so a value
                    // above startNumber means at least one whole block fits. Otherwise the search
                    // restarts at startNumber with blocks a tenth the size, and blocks of 1 always
                    // fit, so the result is never below startNumber.
                    if (divident == 1 || nextBreakNumber > startNumber) {
                        return nextBreakNumber;
                    }else {
                        divident = divident / 10;
                        nextBreakNumber = nextBreakNumber + divident;
                    }
                }
            }
        }
        
        /**
         * Returns the largest power of ten, no larger than startDivident, that divides number. For
         * example, 30 gives 10, 1200 gives 100 and 0 gives startDivident, while 1 divides any
         * number and ends the search.
         */
        private int getLargestPossibleDivident(Long number) 
        {
            int stDivident = -1;
            stDivident = startDivident;
            while (stDivident != 1) {
                if ((number % stDivident) == 0) {
                    return stDivident;
                }
                stDivident = stDivident/10;
            }
            return stDivident;
        }
    }

    /**
     * Prints the merge of the sample list, which holds 1004-1024, 1026-1031 and the pattern .T,
     * followed by three divisions, each separated by blank lines. Exceptions are printed, not
     * rethrown.
     */
    public static void main(String[] args) {

        List<Range> ranges = new ArrayList<Range>();
        NumberRange numberRange = null;
        SingleNumberRange singleNumberRange = null;
        PatternRange patternRange = null;
        numberRange = new NumberRange();
        numberRange.setStartNumber("1020");
        numberRange.setEndNumber("1024");
        ranges.add(numberRange);
        numberRange = new NumberRange();
        numberRange.setStartNumber("1010");
        numberRange.setEndNumber("1019");
        ranges.add(numberRange);
        numberRange = new NumberRange();
        numberRange.setStartNumber("1026");
        numberRange.setEndNumber("1031");
        ranges.add(numberRange);
        numberRange = new NumberRange();
        numberRange.setStartNumber("1005");
        numberRange.setEndNumber("1009");
        ranges.add(numberRange);
        singleNumberRange = new SingleNumberRange();
        singleNumberRange.setNumber("1004");
        ranges.add(singleNumberRange);
        patternRange = new PatternRange();
        patternRange.setPattern(".T");
        ranges.add(patternRange);
        try {
            System.out.println(RangeUtil.toString(RangeUtil.mergeRanges(ranges, true)));
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        System.out.println("\n\n\n\n\n");
        numberRange = new NumberRange();
        numberRange.setStartNumber("00023");
        numberRange.setEndNumber("01223");
        try {
            System.out.println(RangeUtil.toString(RangeUtil.divideRange(numberRange)));
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        System.out.println("\n\n\n\n\n");
        numberRange = new NumberRange();
        numberRange.setStartNumber("00100");
        numberRange.setEndNumber("00199");
        try {
            System.out.println(RangeUtil.toString(RangeUtil.divideRange(numberRange)));
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        System.out.println("\n\n\n\n\n");
        numberRange = new NumberRange();
        numberRange.setStartNumber("0009");
        numberRange.setEndNumber("0090");
        try {
            System.out.println(RangeUtil.toString(RangeUtil.divideRange(numberRange)));
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

}
