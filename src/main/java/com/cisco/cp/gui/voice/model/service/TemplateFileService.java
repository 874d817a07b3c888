/*
 * Accepts a multipart upload and stores the bytes of its first file part as template.tmp in a
 * directory derived from the engine resource root. importFile parses the request, logs any form
 * fields that come before the file part, and hands that part to processUploadedFile.
 * processUploadedFile builds the target path through getResourcePath and copies the stream in 1 KB
 * chunks. Each import overwrites the same file, and a failure while opening or copying surfaces as
 * a CPCommonException carrying a localized message.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.gui.common.model.service.FileServiceInterface;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class TemplateFileService implements FileServiceInterface
{
	
	 private static final CPLogger LOGGER = new CPLogger( TemplateFileService.class.getName() );

	 /**
	  * Fixed name, so each successful import replaces the file written by the previous one.
	  */
	 private static final String tempFileName = "template.tmp";
	 /**
	    * Create Instance.
	    */
	 public TemplateFileService()
	 {
	     super();
	 }

	 /**
	    * Override the method to import the SCCP template file to local
	    * 
	    * @param fileHandler
	    * @param request
	    * @param response
	    * @throws Exception
	    */
	 public void importFile( ServletFileUpload fileHandler, HttpServletRequest request,
	                             HttpServletResponse response ) throws Exception
	 {
		 // parseRequest returns a raw List, hence the unchecked suppression on the typed
		 // assignment.
		 @SuppressWarnings("unchecked")
	     List<FileItem> fileItems = fileHandler.parseRequest( request );
	     Iterator<FileItem> fileItemIter = fileItems.iterator();		       	         
          
	     while( fileItemIter.hasNext() )
	     {
	         FileItem fileItem = fileItemIter.next();
	         // Only the first part that is not a plain form field is stored; the break ends the
	         // loop, so later file parts and any fields after it are neither saved nor logged.
	         if ( !fileItem.isFormField() )
	         {
	        	 processUploadedFile( fileItem );
	             break;
	         }
	         else
	         {
	        	 // Form fields ahead of the file part are only logged by name and value and are
	        	 // not otherwise used.
	        	 LOGGER.info( "Field = " + fileItem.getFieldName() + ", Value = "
	                             + fileItem.getString() );
	         }
	     }
	 }

	 /**
	    * Override the method to process export, not implemented.
	    * 
	    * @param request
	    * @param response
	    * @throws Exception
	    */
	 public void exportFile( HttpServletRequest request, HttpServletResponse response )
	     throws Exception
	 {
	 }

	 /**
	    * Override the method to notifyClient, not implemented.
	    * 
	    * @param msg
	    * @throws Exception
	    */
	 public void notifyClient( Object msg ) throws Exception
	 {
	 }

	 /**
	    * This method process the uploaded file from user
	    * 
	    * @param fileItem
	    * @throws CPCommonException
	    */
	 private void processUploadedFile( FileItem fileItem ) throws CPCommonException
	 {
		 InputStream streamIn = null;
	     OutputStream streamOut = null;
	     try
	     {
	    	 // Target is template.tmp directly under the directory from getResourcePath, e.g.
	    	 // "/opt/app" gives "/opt/app/template.tmp".
	    	 String filePath = getResourcePath() + "/" + tempFileName;
	         File fileOut = new File( filePath );
	         streamIn = fileItem.getInputStream();
	         // FileOutputStream opened without append truncates an existing file, so the previous
	         // template is replaced rather than extended.
	         streamOut = new FileOutputStream( fileOut );

	         byte[] buf = new byte[1024];
	         int len = 0;
	         // read returns -1 at end of stream, which ends the copy; each pass writes only the
	         // len bytes that read filled, not the whole 1024-byte buffer.
	         while ( ( len = streamIn.read( buf ) ) > 0 )
	         {
	             streamOut.write( buf, 0, len );
	         }

	     }
	     catch (Exception e)
	     {
	    	 LOGGER.error( e.getStackTrace() );
	    	 // Any failure while opening or copying is reported with the message under key
	    	 // templategeneralerror in the CP_GUI_ErrorMessages bundle.
	    	 String message = ExceptionHandlerUtil.getL10NMessage(
	                 "CP_GUI_ErrorMessages", "templategeneralerror", null );
	         throw new CPCommonException( message );
	     }
	     finally
	     {
	         // Closing runs whether or not the copy succeeded; a failure while closing is logged
	         // and not rethrown.
	         try
	         {
	             if ( streamIn != null )
	             {
	                 streamIn.close();
	                 streamIn = null;
	             }
	             if ( streamOut != null )
	             {
	                 streamOut.close();
	                 streamOut = null;
	             }
	         }
	         catch (Exception ex)
	         {
	        	 LOGGER.error( ex.getStackTrace() );
	         }
	     }
	 }
	 
	 /*
	     * This method will return the path to for the resources dir     
	     */
	    public String getResourcePath()
	    {
	        String filePath = null;

	        // Walks two levels up from the engine resource root: for a root of
	        // "/opt/app/engine/res" the parent is "/opt/app/engine" and the returned path is
	        // "/opt/app".
	        String engrespath = CPResourceManager.getInstance().getCPEngineResourceRootDir();
	        if ( engrespath != null )
	        {
	            File resFile = new File( engrespath );
	            if ( resFile != null )
	            {
	                String newResFile = resFile.getParent();
	                File outFileParent = new File( newResFile );
	                if ( outFileParent != null )
	                {
	                    filePath = outFileParent.getParent();
	                } //outputFileParent
	            }//newResFile
	        }//engrespath
	        // Null when the resource manager reports no engine resource root.
	        return filePath;
	    }	
}
