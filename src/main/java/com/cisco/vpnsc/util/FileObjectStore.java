package com.cisco.vpnsc.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This is an ObjectStore implementation that stores objects as files.  The
 * path parameter used for get and put represents a unique name of the file.
 * For example, if an object is retrieved using the "/foo/bar" path, then this
 * means that the object is in a file called $basedir/foo/bar.ser.  Of course
 * the file is a Java Serialized file.
 */
public class FileObjectStore implements ObjectStore{

    /**
     * Paths are joined to this with no separator added, so every path should start with '/'. For
     * example, "/tmp" with "/foo/bar" gives "/tmp/foo/bar.ser".
     */
    private String baseDir = null;

    /**
     * Creates a FileObjectStore using a base name.  Each object is accessed by
     * a path name which will be mapped to a file called
     * <code>$basedir/path.ser</code>.
     *
     * @param baseDir the base directory name which will be prefixed to the
     *        path name specified in <code>get</code> and <code>put</code> to
     *        get the full pathname.
     *
     * @exception ObjectStoreException if anything happens
     */
    public FileObjectStore(String baseDir)
        throws ObjectStoreException{

        // Checked first because new File(null) throws NullPointerException.
        if(baseDir == null)
            throw new ObjectStoreException("The base directory for the file object store cannot be null.");

        this.baseDir = baseDir;

        File base = new File(baseDir);

        // The result of mkdirs is ignored because it is false when the directory already exists.
        // The isDirectory check below is the real test.
        base.mkdirs();
        
        if(!base.isDirectory())
            throw new ObjectStoreException("The base directory for the file object store does not exist: "
                                           + baseDir + ".");


        // Performs a test
        String test = "test";
        
        // A round trip that writes, reads back and removes an object, so a store that cannot
        // write, read or delete fails here rather than on first use.
        try{
            // The leading '/' matches the getFullPath convention. For example, "/12345" maps to
            // baseDir/12345.ser.
            String name = "/" + System.currentTimeMillis();
            
            put(name, test);
            // get returns null on any failure, so a failed read shows up as a mismatch, not an
            // exception.
            String readIt = (String)get(name);
            
            if(!test.equals(readIt))
                throw new ObjectStoreException("File object store check failed: reading a previously written object does not produce the same object");
            // Reached only when the read matched; on mismatch the test file is left in place.
            remove(name);
            
        }catch(ObjectStoreException ose){
            // This also wraps failures thrown by put and remove.
            throw new ObjectStoreException("File object store check failed: exception caught.", ose);
        }
        
    }

    /**
     * Retrieve an object
     *
     * @param path the path of the object, to be a suffix of the
     *        baseDir passed to the constructor.  The full filename
     *        will be $basedir/path.ser.
     *
     * @exception ObjectStoreException if anything happens
     */
    public Object get(String path)
        throws ObjectStoreException{
        ObjectInputStream in = null;

        try{
            in = new ObjectInputStream(new FileInputStream(getFullPath(path)));
            // Any failure returns null: a missing file, bad stream or unknown class. Callers
            // cannot tell an absent object from an unreadable one.
            return in.readObject();
        }catch(Exception e){
            return null;
        }finally{
            if(in != null)
                try{
                    in.close();
                }catch(IOException ioe){}
        }
    }

    /**
     * Retrieve all objects that have a path name starting with <code>pathPrefix</code>.
     *
     * If <code>pathPrefix</code> represents a directory under
     * <code>$basedir/</code> then all objects in that directory will be
     * returned.  Otherwise, all objects that follow the convention
     * <code>pathPrefix*.ser</code>
     *
     * @param pathPrefix the path of the objects, to be a suffix of the
     *        baseDir passed to the constructor.
     *
     * @return an Iterator over objects that have a name prefixed with pathPrefix
     *
     * @exception ObjectStoreException if anything bad happens
     */
    public Iterator mget(String pathPrefix) throws ObjectStoreException{

        try{
            List result = new ArrayList();
            // No ".ser" suffix here. For example, "/jobs/ab" becomes baseDir/jobs/ab.
            File theFile = new File(getFullDirPath(pathPrefix));
            // Discover if this is a directory.  If not, we want all
            // files that start with the passed in String
            String dirPrefix = null;
            // When the path is not an existing directory, its last component becomes a file-name
            // prefix and the parent is listed. For example, "/jobs/ab" matches "ab*.ser" in
            // baseDir/jobs.
            if(!theFile.isDirectory()){
                dirPrefix = theFile.getName();
                theFile = theFile.getParentFile();
            }

            if(!theFile.isDirectory()) // if it's not a directory, then return nothing
                return result.iterator();

            File[] files = theFile.listFiles();
            // listFiles returns null on an I/O error, which is treated as no matches.
            if(files == null)
                return result.iterator();

            for(int i=0; i<files.length; i++){
                // Only direct children are read; subdirectories are not descended. Result order
                // follows listFiles and is unspecified.
                if(files[i].isFile() && files[i].getName().endsWith(".ser")
                   && ( dirPrefix == null
                        || files[i].getName().startsWith(dirPrefix)) ){
                    // read each matching serialized object into the result list
                    ObjectInputStream in = null;
                    // There is no catch here: one unreadable file aborts the whole call, and no
                    // partial result is returned.
                    try{
                        in = new ObjectInputStream(new FileInputStream(files[i]));
                        result.add(in.readObject());
                    }finally{
                        if(in != null)
                            try{in.close();}catch(IOException e){}
                    }
                }
            }
            return result.iterator();
        }catch(Exception e){
            throw new ObjectStoreException("File object store failed to get objects with prefix "
                                           + getFullDirPath(pathPrefix), e);
        }
    }

    /**
     * Store an object
     *
     * @param path the path of the object, to be a suffix of the
     *        baseDir passed to the constructor.  The full filename
     *        will be $basedir/path.ser.
     * @param obj the object to be stored.  The object should be
     *        Serializable.
     *
     * @exception ObjectStoreException if anything happens
     */
    public void put(String path, Object obj)
        throws ObjectStoreException{
        // try twice to write out the object in case the first time we
        // get a no such file or directory exception
        int passCount = 1;

        // At most two passes. The second runs only after missing parent directories were created.
        do{
            ObjectOutputStream out = null;
            try{
                out = new ObjectOutputStream
                    (new FileOutputStream(getFullPath(path)));
                out.writeObject(obj);
            }catch(IOException ioe){
                boolean retry = false;
                
                // Only a FileNotFoundException on the first pass triggers a retry. mkdirs returns
                // false when it creates nothing, and then the failure is thrown.
                if (passCount == 1 && (ioe instanceof FileNotFoundException)){
                    try{
                        File toWriteTo = new File(getFullPath(path));
                        File toWriteToParent = toWriteTo .getParentFile();
                        retry = toWriteToParent.mkdirs();
                    }catch(Throwable t){}
                }
                if (!retry)
                    throw new ObjectStoreException("File object store failed to put object identified by full path " + getFullPath(path) , ioe);         
                // Jumps to the loop condition, which advances to pass 2, after finally closes the
                // stream.
                continue;
            }finally{
                // Closing flushes the serialized bytes; errors on close are ignored.
                if(out != null)
                    try{
                        out.close();
                    }catch(IOException e){}
            }
            // Success returns after finally has closed the stream.
            return;
        } while(++passCount <= 2);
    }

    /**
     * This method moves or renames an object.
     *
     * @param source The identifier of the object to be moved (removed).
     *
     * @param destination The identifier of the destination of the object.
     *
     * @exception ObjectStoreException if anything happens
     */
    public void move(String source, String destination)
        throws ObjectStoreException{

        // Both names map to .ser files, so move works on single objects, not directories.
        File src = new File(getFullPath(source));
        File dst = new File(getFullPath(destination));

        // renameTo fails when the destination's parent is missing, so the parent is created first.
        if(!dst.getParentFile().isDirectory() && !dst.getParentFile().mkdirs())
            throw new ObjectStoreException("Failed to crete parent directories for "
                                           + dst.getAbsolutePath() + ".");

        // Any false result from renameTo becomes an exception, and the source stays in place.
        if(!src.renameTo(dst))
            throw new ObjectStoreException("Failed to move " + src.getAbsolutePath()
                                           + " to " + dst.getAbsolutePath() + ".");

    }

    /**
     * Remove any object accessible via <code>path</code>.  If it is a
     * file, then sonly that file is removed.  Otherwise, <code>path</code>
     * is considered to be a directory and this method will attempt to recursively
     * in this diretory and its contents using <code>rm -rf</code>.
     *
     * @param path the path of the object, to be a suffix of the
     *        baseDir passed to the constructor.  If the resource is
     *        a file, the full filename will be $basedir/path.ser.
     *
     * @exception ObjectStoreException if anything goes wrong
     */
    public void remove(String path)
        throws ObjectStoreException{

        try{
            File f = new File(getFullPath(path));

            // The path is tried first as a single object (path.ser). Only if that is not a file is
            // it treated as a directory with no suffix.
            if(f.isFile()){
                if(!f.delete())
                    throw new ObjectStoreException("Failed to remove file "
                                                   + f.getAbsolutePath() + ".");
            }else{
                f = new File(getFullDirPath(path));
                if(f.isDirectory()){
                    // Directory removal runs an external rm found on the PATH, so it needs a
                    // Unix-like host. A nonzero exit code becomes an exception.
                    Process p = Runtime.getRuntime().exec(new String[]{"rm", "-rf", f.getAbsolutePath()});
                    // waitFor blocks until rm exits, so the directory is gone when remove returns
                    // normally.
                    if(p.waitFor() != 0)
                        throw new ObjectStoreException("Failed to remove directory "
                                                       + f.getAbsolutePath() + ".");
                }else
                    throw new ObjectStoreException("Failed to remove resource " 
                                                   + path + ". There's no such file or directory.");
            }
        }catch(IOException ioe){
            throw new ObjectStoreException("Failed to remove resource " 
                                           + path + ".", ioe);
        }catch(InterruptedException ie){
            throw new ObjectStoreException("Failed to remove resource " 
                                           + path + ".", ie);
        }
    }

    private String getFullPath(String path){
        // Plain concatenation; for example, "/a" gives baseDir + "/a.ser".
        return baseDir + path + ".ser";
    }

    private String getFullDirPath(String path){
        return baseDir + path; // path will start with a '/'
    }

    /**
     * Command-line check against a store rooted at /tmp. put always stores the string "test".
     */
    public static void main(String[] args){
        try{
            ObjectStore os = new FileObjectStore("/tmp");

            if(args.length == 2 && "get".equalsIgnoreCase(args[0])){
                System.out.println(os.get(args[1]));

            }else if(args.length == 2 && "mget".equalsIgnoreCase(args[0])){
                Iterator i = os.mget(args[1]);
                while(i.hasNext()){
                    System.out.println(i.next());
                }
            }else if(args.length == 2 && "put".equalsIgnoreCase(args[0])){
                os.put(args[1], "test");

            }else{
                System.err.println("The default base dir is /tmp. The default object is"
                                   + " the 'test' string. \n"
                                   + "Usage: FileObjectStore get|mget|put path\n"
                                   + "Example: FileObjectStore get /test");
            }
        }catch(Throwable ignore){
            ignore.printStackTrace();
        }
    }

}
