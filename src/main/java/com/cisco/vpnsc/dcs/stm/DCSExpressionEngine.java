/*
 * Resolves one SMDATA{key} placeholder in a policy expression from the state machine's data map
 * and hands the result to ExpressionEngine for evaluation. The state machine given to the
 * constructor is read on every call, so data placed in it later is seen.
 */
package com.cisco.vpnsc.dcs.stm;

import com.cisco.vpnsc.dcs.DCSConstants;
import com.cisco.vpnsc.dcs.DCSException;
import com.cisco.vpnsc.dcs.DCSLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DCSExpressionEngine implements DCSConstants {

    protected StateMachine _sm;

    public DCSExpressionEngine(StateMachine sm)  {
        _sm = sm;
    }
    
    /**
     * Throws DCSException when no placeholder is found, the key is missing from the data, or the
     * stored value is neither Long nor String. Example: with retries stored as 2, "SMDATA{ retries
     * } < 3 " becomes " 2 < 3 " and evaluates true.
     */
    public synchronized boolean evaluate(String rawExpression) throws DCSException {
        
        // given a policy SM expression, extract the SMdata
        // and call the general expression parser...
        
        String regex = "SMDATA\\{(.*?)\\}";
        // The reluctant .*? stops at the first closing brace, so only the first placeholder is
        // captured.
        Pattern p = Pattern.compile( regex );
        Matcher matcher = p.matcher(rawExpression);
        
        if (matcher.find() ) {
            
            // extract capture group(1) key
            String key = matcher.group(1);
            
            if (key == null) {
                throw new DCSException( -3, "SMDATA key is null");
            }
            
            key = key.trim();
            
            // retrieve data object from SM
            Object obj = _sm.getData().get(key);
            
            if (obj == null) {
                throw new DCSException( -3, "Retrieved null object with key");
            }
                                    
            // parse object, convert to primitive string
            String data;
            
            // object can only be a subset of prim data types (Long, String)
            if (obj instanceof Long) {
                data = ((Long) obj).toString();
            } else if (obj instanceof String) {
                data = (String) obj;
            } else {
                throw new DCSException( -3, "Retrieved null object with key");
            }
            
            // quoteReplacement keeps any $ or \ in the data literal; replaceFirst leaves a later
            // placeholder untouched, for ExpressionEngine to read as a plain token.
            String expression = matcher.replaceFirst(Matcher.quoteReplacement(data));
            
            ExpressionEngine ee = new ExpressionEngine();
            
            return ee.eval(expression);
            
        } else {
            
            throw new DCSException( -3, "DCSExprEng, unable to resolve rawExpression");
        }

    }

    public static void main(String[] args) throws Exception {
            
        DCSLogger.debug("Testing DCSExprEngine");
        
        StateMachine sm = new StateMachine("TestDCSExprEngine",null,null,null);
        sm.getData().put("retries" , new Long(2));
        
        DCSExpressionEngine de = new DCSExpressionEngine(sm);
        
        DCSLogger.debug("s/b true: " + de.evaluate("SMDATA{ retries } < 3 ")); 
        DCSLogger.debug("s/b true: " + de.evaluate("SMDATA{ retries } <= 2 ")); 
        DCSLogger.debug("s/b false: " + de.evaluate("SMDATA{ retries } > 3 ")); 
    }

}
