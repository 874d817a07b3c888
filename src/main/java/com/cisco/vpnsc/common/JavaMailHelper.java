package com.cisco.vpnsc.common;

import com.cisco.vpnsc.conf.AppConfiguration;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * <code>JavaMailHelper</code> sends email using the SMTP host specified and the from
 * address from AppConfiguration.getProperty().
 * Required proeprties <code>SYSTEM.email.smtpHost </code> and
 * <code>SYSTEM.email.from </code> have to be set before calling sendMail.
 *
 */
public class JavaMailHelper
{
    /**
     * System property key in AppConfiguration for retrieving SMTP host.
     */
    public static final String PROP_HOST = "SYSTEM.email.smtpHost";

    /**
     * System property key in AppConfiguration for retrieving SMTP from address.
     */
    public static final String PROP_FROM = "SYSTEM.email.from";

    /**
     * Sends an SMTP message to the to email address passed in.
     * @param to email address.
     * @param subject of the message.
     * @param body of the message.
     * @throws MessagingException.
     */
    public static void sendMail(String to, String subject, String body) throws MessagingException
    {
        // Throws MessagingException before any message is built if either property is missing or
        // blank.
        init();

        MimeMessage message = new MimeMessage(session);
        message.setHeader("X-Mailer", "ISC Mailer");
        message.setFrom(new InternetAddress(from));
        message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
        message.setSubject(subject);
        message.setText(body);
        Transport.send(message);
    }

    private static void init() throws MessagingException
    {
        // Configuration is read only once. Later property changes are not seen until restart, but
        // a failed attempt leaves initialized false, so it is retried.
        if (initialized)
            return;

        host = AppConfiguration.getProperty(PROP_HOST);
        if (host == null || host.trim().length() == 0)
            throw new MessagingException("Failed to send mail. Property " + PROP_HOST + " not defined.");
        host = host.trim();
        from = AppConfiguration.getProperty(PROP_FROM);
        if (from == null || from.trim().length() == 0)
            throw new MessagingException("Failed to send mail. Property " + PROP_FROM + " not defined.");
        from = from.trim();
        // Create properties, get Session
        Properties props = new Properties();

        // Set smtp host:
        props.put("mail.smtp.host", host);
        // getDefaultInstance returns the JVM-wide default session, so whichever code creates it
        // first fixes its properties, host included.
        session = Session.getDefaultInstance(props, null);
        // Set last, so only a complete setup is marked done.
        initialized = true;
    }

    /**
     * Test code for JavaMailHelper.
     * @param args command line.
     */
    public static void main(String[] args)
    {
        try
        {
            if (args.length != 1)
            {
                System.err.println(
                "Usage: execjava.sh "
                + "com.cisco.vpnsc.common.JavaMailHelper <toAddress>");
                System.exit(1);
            }
            sendMail(args[0], "JavaMailHelper test.", "Have a nice day!\n\n" + "JavaMailHelper");
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    private static String host;
    private static String from;
    private static Session session;
    private static boolean initialized;
}
