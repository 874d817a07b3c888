/*
 * Turns configuration values into pairs of URL path and command text. getHttpURLs has the
 * CliBuilder made in the constructor produce indented CLI lines. getURL walks those lines with a
 * stack keyed on indentation depth and emits a CmdPair when a line is followed by one at the same
 * depth. Each path joins the stacked lines with '/', encodes slashes inside them, ends with "/CR",
 * and gets "/configure" in front when it is top level. The latest result stays in _urls, which
 * print reads.
 */
package com.cisco.nm.xms.cliparser;

import com.cisco.cmdsvcx.util.StringUtils;

import java.io.PrintStream;
import java.util.Vector;

public class HttpBuilder {

    private CliBuilder _cli = null;
    private ConfigValues _configValues;

    private String _iosVersion;
    private String _deviceType;
    private String _goPath = null;

    // urls is a vector of pairs containing the url path
    // and the actual CLIs.
    private Vector _urls = null; 

 public HttpBuilder( String iosVersion, String deviceType, String goPath)
    throws  CliGPBException
 {

  _iosVersion = iosVersion;
  _deviceType = deviceType;
  _goPath = goPath;
  _cli = new CliBuilder( _iosVersion, _deviceType, _goPath);
}

 public Vector getHttpURLs( ConfigValues cvalues)
    throws  CliGPBException
 {    

  Debug.log(this, " *********  HTTP BUILDER ***********", 1);
  _configValues = cvalues;


  Vector clis = _cli.getClis( _configValues);

  return getURL(clis);
 }


 private Vector getURL(Vector clis){

  Vector stack = new Vector();
  _urls = new Vector();
  CmdPair cp = null;

  // Appending "exit" changes the caller's vector. It ensures elementAt(0) exists and gives a final
  // top-level line a same-depth successor so that line is emitted. For example, ["hostname r1",
  // "ip domain x"] yields "/configure/hostname/r1/CR" and "/configure/ip/domain/x/CR".
  clis.addElement("exit");


    String prevCli = (String)clis.elementAt(0);
    int prevlevel = getlevel(prevCli);
    stack.addElement(prevCli);

    for(int i=1; i<clis.size(); i++){
     String currentCli= (String)clis.elementAt(i);

      int currentlevel = getlevel(currentCli);

      if( prevlevel == currentlevel){
       if (currentlevel == 0){ 
        cp = new CmdPair("/configure" +vectorToString(stack),printableVector(stack));
        _urls.addElement(cp);
       } else {
       cp = new CmdPair(vectorToString(stack),printableVector(stack));
       _urls.addElement(cp);
      }
       stack.removeElementAt(stack.size()-1);
       // Any line containing "exit" closes a level and is never pushed.
       if(currentCli.indexOf("exit") == -1){
         stack.addElement(currentCli);
       }
       prevlevel =currentlevel;
      }
      else if(currentlevel >  prevlevel){
       stack.addElement(currentCli);
       prevlevel =currentlevel;
      }
      else if (currentlevel <  prevlevel){
        // A shallower line pops only the top entry and emits nothing.
        stack.removeElementAt(stack.size()-1);
        if(currentCli.indexOf("exit") == -1){
         stack.addElement(currentCli);
        }
       prevlevel =currentlevel;
     }
 }

 return _urls;
}

private String printableVector(Vector v){

 StringBuffer sb = new StringBuffer();
 for(int i=0; i< v.size(); i++){
     String ncli = ( String) v.elementAt(i);
     sb.append(ncli + "\n");
     }
 return sb.toString();

}


private String vectorToString(Vector v){

       StringBuffer str =  new StringBuffer();

       for(int i=0; i< v.size(); i++){
       String ncli = ( String) v.elementAt(i);
       str.append("/" + encodeIOSIfName(ncli.trim()));
       }

       str.append("/CR");
       // Spaces become path separators after each line is encoded, so each word of a command
       // becomes its own path segment.
       return str.toString().replace(' ', '/');
 }

 //    Counts the number of spaces at the beginning of the line. 
 private int getlevel(String line){
 
 int count = 0;
 
 for(int i=0; i< line.length(); i++){
  if( line.charAt(i) != ' ') 
    break;
  else {
    count++;
       }
  }
 
  return count;
 }






  private String encodeIOSIfName( String ifname) {

  // format is ( no begining or ending slashes)
  //  LC3/0
  //  SE/9/0.1
  //
  // replaces / with %5c/
  // ATM0  -> ATM0
  // ATM/0 - > ATM%5c/0
  // ATM/0/0.1 ->ATM%5c/0%5c/0.1

  String name = StringUtils.replace( ifname, "/", "%5c/");
  return name;

  }

 
 private void debug( String message) {
  Debug.log( this, message, 5);
 }

  private void error( String message) {
  Debug.log( this, "%%%%% ERROR: " + message, 1);
 }

     
    public void print(PrintStream out, ConfigValues cv) 
    	throws CliGPBException
    {
    	// Recomputes the URLs from cv before printing them, one CmdPair per line.
    	getHttpURLs(cv);
        for (int i=0; i<_urls.size(); i++)
            out.println(_urls.elementAt(i).toString());
    }
    
}
