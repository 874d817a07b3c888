/*
 * Evaluates simple comparison expressions such as " 2 <= 3 AND 5 == 5 " in two passes:
 * lexicalAnalysis splits on whitespace and tags each right-hand operand as Long or String, parse
 * groups the tokens into five-slot clauses, and eval compares each clause and folds the results
 * left to right. The parsedExpression field is overwritten by every public eval, which is
 * synchronized, so calls on one instance run one at a time. Exceptions are caught and printed
 * rather than thrown to the caller.
 */
package com.cisco.vpnsc.dcs.stm;

import com.cisco.vpnsc.dcs.DCSLogger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.StringTokenizer;

/** 
 *
 * potential positives:
 *  - logical operator
 *  - overall "engine" parses lhs, rhs operands into sep token
 *  - each token can undergo further analysis depending on type/id
 *  
 * potential problems:
 *  as number of comparison operators grows, a case statement can become unwieldy
 */
public class ExpressionEngine {

    /** List<String[]>, logicalOp, lhs, cmp op, rhs, rhsType */
    private LinkedList parsedExpression;

    /**
     * Each clause is a String[5] of logical operator, left operand, comparison, right operand and
     * right type; the first clause carries "dummy" and sets the result directly, later ones
     * combine with it. With no precedence, "a OR b AND c" is evaluated as (a OR b) AND c.
     */
    public synchronized boolean eval( String expression) { 

        boolean passes = false; // assume the worst

        String[] bfe = new String[5];

        try {

            // pass 1 - lexical analysis
            LinkedList lexOutput = lexicalAnalysis(expression);

            // pass 2 - parse
            parsedExpression = parse( lexOutput );
            
            // execute parse results
            ListIterator expr = parsedExpression.listIterator(0);

            while(expr.hasNext() ) {

                bfe = (String[]) expr.next();

                String logicalOp = bfe[0];
                String lhs = bfe[1];
                String op = bfe[2];
                String rhs = bfe[3];
                String rhsType = bfe[4];
                
                // The left operand still has its quotes from lexing, so they are stripped here;
                // the right operand's quotes are removed inside the comparison.
                lhs = prep(lhs);
                
                boolean result = eval(lhs,op,rhs,rhsType);
                
                if (logicalOp.equals("dummy")) {
                    passes = result;
                } else {
                    passes = logEval( passes, logicalOp, result);
                }
        
            }

        } catch (Exception e) {
            // A failure here returns the value folded so far, or false if no clause ran.
            e.printStackTrace();
        } 
        
        return passes;
    }
    
    /**
     * Chooses the test by the right operand's type only, so a quoted right side forces a string
     * test and " 5 == '5' " is true. An unknown comparison logs a warning and returns true, as
     * does a type other than Long or String.
     */
    private boolean eval(String lhs, String op, String rhs, String rhsType) {

        long rhs_long = 0;
        long lhs_long = 0;
        boolean passes = true;

        try {

            // Both sides must parse as long. A parse failure is caught below and sets passes
            // false.
            if (rhsType.equals("Long")) {
                
                // An unquoted word such as abc is tagged Long too, since lexing only tags quoted
                // tokens as String.
                rhs_long = Long.parseLong(rhs);
                lhs_long = Long.parseLong(lhs);
                
                if ("=".equals(op) || "==".equals(op)) {
                    
                    if (lhs_long == rhs_long) {
                    
                        passes=true;
                    } else {
                        passes=false;
                    }
                } else if ("<>".equals(op) || "!=".equals(op)) {
                    
                    if (lhs_long == rhs_long) {
                    
                        passes=false;
                    } else {
                        passes=true;
                    }
                } else if (">".equals(op)) {
                    
                    if (lhs_long > rhs_long) {
                    
                        passes=true;
                    } else {
                        passes=false;
                    }
                } else if ("<".equals(op)) {
                    
                    if (lhs_long < rhs_long) {
                    
                        passes=true;
                    } else {
                        passes=false;
                    }
                } else if (">=".equals(op)) {
                    
                    if (lhs_long >= rhs_long) {
                    
                        passes=true;
                    } else {
                        passes=false;
                    }
                } else if ("<=".equals(op)) {
                    
                    if (lhs_long <= rhs_long) {
                    
                        passes=true;
                    } else {
                        passes=false;
                    }
                } else {
                    // missing phrase op
                    DCSLogger.warning("Expression.eval(), unknown op type");
                }

            }

            // Lexing already joined quoted tokens, so rhs looks like 'foo' and dropping its first
            // and last characters gives foo; a value shorter than two characters throws and the
            // clause is false.
            if (rhsType.equals("String")) {

                // remove single quotes from before and after single quote
                rhs = rhs.substring(1,rhs.length()-1);

                if ("=".equals(op) || "==".equals(op)) {
                    
                    if (lhs.equals(rhs)) {
                    
                        passes=true;
                    } else {
                        passes=false;
                    }
                } else if ("<>".equals(op) || "!=".equals(op)) {
                    
                    if (lhs.equals(rhs)) {
                    
                        passes=false;
                    } else {
                        passes=true;
                    }
                } else {
                    // missing phrase op
                    DCSLogger.warning("Expression.eval(), unknown op type");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            passes = false;
        }
        
        return passes;
    }
    
    /**
     * Folds one clause result into the running value; "AND"/"&&" and "OR"/"||" are recognised, and
     * any other operator logs a warning and yields true whatever either side is.
     */
    private boolean logEval(boolean lhs, String logicalOp, boolean rhs) {
        
        boolean passes =true;
        
        try {
            
            if ("AND".equals(logicalOp) || "&&".equals(logicalOp)) {
                
                if (lhs && rhs) {
                
                    passes=true;
                } else {
                    passes=false;
                }
            } else if ("OR".equals(logicalOp) || "||".equals(logicalOp)) {
                
                if (!lhs && !rhs) {
                
                    passes=false;
                } else {
                    passes=true;
                }
            } else {
                // missing phrase op
                DCSLogger.warning("Expression.logEval(), unknown logicalOp type");
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return passes;
    }

    /**
     * Expects the lexer output to be whole clauses of five tokens. For " 2 <= 3 AND 5 == 5 " that
     * is dummy,2,<=,3,Long then AND,5,==,5,Long, ten tokens. A count that is not a multiple of
     * five is logged and the thrown exception is caught right here, so an empty list comes back
     * and eval returns false.
     */
    private LinkedList parse(LinkedList lexOut) throws Exception {
        
        LinkedList parsed = new LinkedList();
        
        // build up the parsed expression
        
        try {
            
            if (lexOut.size() % 5 !=0) {
                
                // dump the whole list
                Iterator it = lexOut.iterator();
                while(it.hasNext()) {
                    DCSLogger.info("lexOut=" + (String) it.next());
                }
                
                throw new Exception("Expression.parse failed, lexOut.size not int multiple of 5");
            }

            // taking chunks of 5 tokens from list
            
            // List<String[]>, logicalOp, lhs, cmp op, rhs, rhsType
            
            ListIterator f = lexOut.listIterator(0);  // forward

            while(f.hasNext()) {
                
                String[] bfe = new String[5]; // bfe=basic filter element
                
                for(int i=0; i< 5; i++) {
                 
                    bfe[i] = new String( (String) f.next() );
                }
                
                parsed.addLast(bfe);
            }
            
            // now the 'parsed' LL is filled..
            
        } catch (Exception e) {
            e.printStackTrace();
        }  
        
        return parsed;
    }

    /**
     * Removes at most one quote from each end, each end checked on its own, so 'foo' gives foo and
     * 'foo gives foo.
     */
    private String prep(String lhs) {
        
        if (lhs.startsWith("'")) {
            lhs = lhs.substring(1,lhs.length());
        }  
        
        if (lhs.endsWith("'")){
            lhs = lhs.substring(0,lhs.length()-1);
        }
        
        return lhs;
    } 

    /**
     * Starts the list with "dummy" as the first clause's logical operator, then appends each
     * whitespace token. rhsLocator starts at 1 and is bumped before each token, so it reaches a
     * multiple of 4 on the 3rd, 7th and 11th token, which is each clause's right operand; that
     * token's type is appended right after it.
     */
    private LinkedList lexicalAnalysis(String expression) {
        
        LinkedList lex = new LinkedList();
        
        // perform lexical analysis of the expression
        try {
            
            StringTokenizer st = new StringTokenizer(expression);
            
            int rhsLocator =1;

            lex.addFirst("dummy");

            while(st.hasMoreTokens()) {

                rhsLocator++;

                StringBuffer sb = new StringBuffer();
                sb.append(st.nextToken());

                String rhsType;

                if (sb.charAt(0) == '\'') {

                    // A quoted token is glued to the following tokens without their spaces until
                    // one ends in a quote, so 'a b' becomes 'ab'. With no closing quote nextToken
                    // throws, the exception is caught below and the tokens gathered so far are
                    // returned.
                    while (sb.charAt(sb.length()-1) != '\'') {
                        sb.append(st.nextToken());
                    }

                    rhsType = "String";

                } else {
                    
                    rhsType = "Long";
                }

                lex.addLast(sb.toString());

                if (rhsLocator%4 == 0 ) {
                
                    // inject the data type from the analyzer
                    lex.addLast(rhsType);
                    
                    // parse this later to convert String->long as and when needed
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
                
        return lex;
                
    }
    
    /**
     * Prints each test expression's result next to the expected value for a manual check.
     */
    public static void main(String[] args) {
        
        DCSLogger.debug("Testing generalized expression parsing engine");
        
        ExpressionEngine ee = new ExpressionEngine();
        
        DCSLogger.debug("s/b true: " + ee.eval(" 0 == 0 ")); 
        DCSLogger.debug("s/b true: " + ee.eval(" 5 == 5 ")); 

        DCSLogger.debug("s/b true: " + ee.eval(" 0 < 5 ")); 
        DCSLogger.debug("s/b true: " + ee.eval(" 4 < 5 ")); 
        DCSLogger.debug("s/b true: " + ee.eval(" 5 <= 5 ")); 

        DCSLogger.debug("s/b true: " + ee.eval(" 'foo' == 'foo' ")); 
        DCSLogger.debug("s/b true: " + ee.eval(" 'foo' != 'bar' ")); 

        DCSLogger.debug("s/b true: " + ee.eval(" 2 <= 3 AND 5 == 5 "));
        DCSLogger.debug("s/b true: " + ee.eval(" 'foo' == 'foo' && 'a' == 'a' "));
        
        DCSLogger.debug("-------------------");
        
        DCSLogger.debug("s/b false: " + ee.eval(" 5 != 5 ")); 
        DCSLogger.debug("s/b false: " + ee.eval(" 5 > 8 ")); 
        DCSLogger.debug("s/b false: " + ee.eval(" 8 == 5 ")); 
        DCSLogger.debug("s/b false: " + ee.eval(" 'foo' == 'bar' ")); 
        DCSLogger.debug("s/b false: " + ee.eval(" 'foo' != 'foo' ")); 
        DCSLogger.debug("s/b false: " + ee.eval(" 'foo' == 'foo' && 'a' == 'b' "));
    }

}
