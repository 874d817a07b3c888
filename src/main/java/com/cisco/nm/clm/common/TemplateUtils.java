/*
 * Wraps one Velocity engine per instance. initVelocity reads a properties resource and initializes
 * the engine with it. merge then renders a named template against a caller-supplied map and
 * returns the text, using the engine as initVelocity configured it.
 */
package com.cisco.nm.clm.common;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Properties;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/*
  This class represents the common utility class used by the CLM server to manipulate velocity template.
*/

public class TemplateUtils {
    /**
     * The leading slash makes the path absolute, so it is looked up from the resource root rather
     * than relative to a package.
     */
    private static final String DEFAULT_PROP_FILE = new String("/CLMVelocity.properties");
    private VelocityEngine m_ve = new VelocityEngine(); //a reusable Velocity Engine object

    /**
     * init Velocity Engine with properties file
     */
    public void initVelocity() throws Exception {
        initVelocity(DEFAULT_PROP_FILE);

    }

    public void initVelocity(String propertyFile) throws Exception {

        Properties prop = new Properties();
        InputStream is = null;

        is = prop.getClass().getResourceAsStream(propertyFile);
        // A null stream means the resource was not found; the exception names the path that was
        // tried.
        if (is == null) {
            throw new Exception("File:[" + propertyFile + "] Not Found.");
        } else {
            // Load or init failures are printed to stderr and rethrown wrapped. The finally block
            // closes the stream, and an exception from close replaces any exception already in
            // flight.
            try {
                prop.load(is);
                m_ve.init(prop);
            } catch (Exception e) {
                e.printStackTrace(System.err);
                throw new Exception(e);
            } finally {
                try {
                    is.close();
                } catch (Exception e2) {
                    e2.printStackTrace(System.err);
                    throw new Exception(e2);
                }
            }
        }

    }


    public String merge(String templateFileName, HashMap data)
             throws Exception {
        StringWriter writer = new StringWriter();
        try {

            // Each call builds a fresh context over the given map, so values do not carry over
            // between merges. Any failure, such as a template that cannot be found, is rethrown
            // wrapped in Exception.
            VelocityContext context = new VelocityContext(data);
            Template template = m_ve.getTemplate(templateFileName);
            template.merge(context, writer);

        } catch (Exception e) {
            throw new Exception(e);
        }

        return writer.toString();
    }

}
