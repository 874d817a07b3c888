package com.cisco.cp.common.execution;

/**
 * Provides general set of operations to process and partition lists
 * of CPExecutionResults.
 * All methods are STATIC, this class is MEANT to be used without
 * instantiation.
 */

public final class CPExecutionUtil
{
    /**
     * Does the given result object need to be considered a failure.
     * 
     * @param cpExecutionResult
     * @return true if failed or aborted; false otherwise
     */
    public static boolean failedOrAborted( final CPExecutionResult cpExecutionResult )
    {
        // A missing result counts as a failure.
        if( null == cpExecutionResult )
        {
            return true;
        }
        final int resultCode = cpExecutionResult.getResultCode();
        // Only _FAILURE and _ABORT count; _ERROR, _WARNING and _IGNORED do not.
        if( CPExecutionResult._FAILURE == resultCode ||
        CPExecutionResult._ABORT == resultCode )
        {
            return true;
        }
        return false;
    }

    /*
     * ------------------------------------------------------------------
     * ------------------------------------------------------------------
     * ------------------------------------------------------------------ ***
     * * RESULT PARTIONS BY CODES ***
     * ------------------------------------------------------------------
     * ------------------------------------------------------------------
     * ------------------------------------------------------------------
     */

    /**
     * Return sublist containing all the results matching the
     * resultCodes
     * 
     * @see CPExecutionResult
     * @param resultList the list to partion
     * @param resultCodes the a set of results to match on
     * @return a CPExecutionResultList from the list with matching results;
     *         returns null if none are found
     */
    public static CPExecutionResultList getMatchedListByResultCodes( final CPExecutionResultList resultList,
        final int[] resultCodes )
    {
        // Null inputs, an empty list or an empty code array all return null, never an empty list.
        if( !(null != resultList && null != resultCodes) )
        {
            return null;
        }

        int listSize = resultList.size();
        int checkSize = resultCodes.length;
        if( !(listSize > 0 && checkSize > 0) )
        {
            return null;
        }

        CPExecutionResult cpExecutionResult;
        int tmpResultCode;
        Object resultObj;
        CPExecutionResultList matchedList = new CPExecutionResultList();
        // Matches keep their original order. Null elements are skipped; any other element must be
        // a CPExecutionResult or the cast throws.
        for( int index = 0; index < listSize; index++ )
        {
            resultObj = resultList.get( index );
            if( null != resultObj )
            {
                cpExecutionResult = (CPExecutionResult) resultObj;
                tmpResultCode = cpExecutionResult.getResultCode();

                // Every matching entry of resultCodes adds the result, so a code listed twice adds
                // the same result twice.
                for( int subindex = 0; subindex < checkSize; subindex++ )
                {
                    if( tmpResultCode == resultCodes[subindex] )
                    {
                        matchedList.add( cpExecutionResult );
                    }
                }
            }
        }
        // No match also yields null, so callers test for null rather than for an empty list.
        if( matchedList.size() <= 0 )
        {
            return null;
        }
        else
        {
            return matchedList;
        }
    }

    /**
     * Return sublis containing all the results
     * that match the result code.
     * 
     * @see CPExecutionResult
     * @param resultList the list to partion
     * @param resultCode the single result code to match on
     * @return a CPExecutionResultList from the list with matching results;
     *         returns null if none are found
     */
    public static CPExecutionResultList getMatchedListByResultCode( final CPExecutionResultList resultList,
        final int resultCode )
    {
        // Wraps the single code in a one-element array for the general method.
        final int[] resultCodes = new int[1];
        resultCodes[0] = resultCode;

        return getMatchedListByResultCodes( resultList, resultCodes );
    }

    /**
     * Return subset of failures
     * 
     * @param resultList list of results
     * @return list of failures (_FAILURE or _ABORT); returns null if none
     *         found
     */
    public static CPExecutionResultList getExecutionFailuresList(
        final CPExecutionResultList resultList )
    {
        // Same codes as failedOrAborted, except that null elements are skipped here rather than
        // counted.
        final int[] resultCodes = new int[2];
        resultCodes[0] = CPExecutionResult._FAILURE;
        resultCodes[1] = CPExecutionResult._ABORT;

        return getMatchedListByResultCodes( resultList, resultCodes );
    }

    /*
     * ------------------------------------------------------------------
     * ------------------------------------------------------------------
     * ------------------------------------------------------------------
     * *** RESULT PARTIONS BY OP TYPE ***
     * ------------------------------------------------------------------
     * ------------------------------------------------------------------
     * ------------------------------------------------------------------
     */

    /**
     * Return a list of results from original list whose
     * orig or return CPExecutionContent match a list
     * of OpType
     *
     * @see CPExecutionOpType
     * @see CPExecutionContent
     * @see CPExecutionResultList
     * @param resultList list of results to partition over
     * @param opTypes series of operation types to match on
     * @return list of results whose CPExecutionContent matched the OpTypes
     */
    public static CPExecutionResultList getMatchedListByOpTypes(
        final CPExecutionResultList resultList, final int[] opTypes )
    {
        // Same rule as the result-code partition: nothing to search or nothing found gives null.
        if( !(null != resultList && null != opTypes) )
        {
            return null;
        }

        int listSize = resultList.size();
        int checkSize = opTypes.length;
        if( !(listSize > 0 && checkSize > 0) )
        {
            return null;
        }

        CPExecutionContent origContent;
        CPExecutionContent retContent;
        CPExecutionResult cpExecutionResult;
        Object resultObj;
        int opType;
        CPExecutionResultList matchedList = new CPExecutionResultList();
        for( int index = 0; index < listSize; index++ )
        {
            resultObj = resultList.get( index );
            if( null != resultObj )
            {
                cpExecutionResult = (CPExecutionResult) resultObj;
                origContent = cpExecutionResult.getOriginalCPExecutionContent();
                retContent = cpExecutionResult.getReturnedCPExecutionContent();

                // Original and returned content are checked separately, so a result whose two
                // contents both match is added twice, and once more for each repeated op type.
                for( int subindex = 0; subindex < checkSize; subindex++ )
                {
                    opType = opTypes[subindex];
                    // Null contents are skipped; a result with neither content never matches.
                    if( null != origContent && opType == origContent.getOpType() )
                    {
                        matchedList.add( cpExecutionResult );
                    }
                    if( null != retContent && opType == retContent.getOpType() )
                    {
                        matchedList.add( cpExecutionResult );
                    }
                }

            }
        }
        // Null when nothing matched.
        if( matchedList.size() <= 0 )
        {
            return null;
        }
        else
        {
            return matchedList;
        }
    }

    /**
     * Partition list on OpType
     * 
     * @see CPExecutionOpType
     * @see CPExecutionContent
     * @see CPExecutionResultList
     * @param resultList list to partition over
     * @param opType optype to match on
     * @return list of containing all results of matching type
     */
    public static CPExecutionResultList getMatchedListByOpType(
        final CPExecutionResultList resultList, final int opType )
    {
        final int[] opTypes = new int[1];
        opTypes[0] = opType;

        return getMatchedListByOpTypes( resultList, opTypes );
    }

    /*
     * ------------------------------------------------------------------
     * ------------------------------------------------------------------
     * ------------------------------------------------------------------
     * *** RESULT PARTIONS BY LABELS ***
     * ------------------------------------------------------------------
     * ------------------------------------------------------------------
     * ------------------------------------------------------------------
     */

    /**
     * Return a list of results from original list whose
     * orig or return CPExecutionContent match a list
     * of labels.
     * 
     * @see CPExecutionContent
     * @see CPExecutionResultList
     * @param resultList
     * @param labels
     * @return
     */
    public static CPExecutionResultList getMatchedListByLabels(
        final CPExecutionResultList resultList, final String[] labels )
    {

        // Null inputs, an empty list, no labels or no match all give null.
        if( !(null != resultList && null != labels) )
        {
            return null;
        }

        int listSize = resultList.size();
        int checkSize = labels.length;
        if( !(listSize > 0 && checkSize > 0) )
        {
            return null;
        }

        CPExecutionContent origContent;
        CPExecutionContent retContent;
        CPExecutionResult cpExecutionResult;

        Object resultObj;
        String label;
        CPExecutionResultList matchedList = new CPExecutionResultList();
        for( int index = 0; index < listSize; index++ )
        {
            resultObj = resultList.get( index );
            if( null != resultObj )
            {
                cpExecutionResult = (CPExecutionResult) resultObj;
                origContent = cpExecutionResult.getOriginalCPExecutionContent();
                retContent = cpExecutionResult.getReturnedCPExecutionContent();

                // As with op types, a result is added once for each matching content and each
                // matching label, so it can appear several times.
                for( int subindex = 0; subindex < checkSize; subindex++ )
                {
                    label = labels[subindex];
                    // For CPExecutionBaseContent, a content without labels never matches, and a
                    // null label never matches.
                    if( null != origContent && origContent.labelMatched( label ) )
                    {
                        matchedList.add( cpExecutionResult );
                    }
                    if( null != retContent && retContent.labelMatched( label ) )
                    {
                        matchedList.add( cpExecutionResult );
                    }
                }

            }
        }
        if( matchedList.size() <= 0 )
        {
            return null;
        }
        else
        {
            return matchedList;
        }
    }

    /**
     * Partition list on labels
     * 
     * @see CPExecutionContent
     * @see CPExecutionResultList
     * @param resultList list to partition over
     * @param label label to match on
     * @return list of containing all results of matching type
     */
    public static CPExecutionResultList getMatchedListByLabel(
        final CPExecutionResultList resultList, final String label )
    {
        // A null label is passed through unchanged.
        final String[] labels = new String[1];
        labels[0] = label;

        return getMatchedListByLabels( resultList, labels );
    }
}
