package oracle.sysman.ias.targetIntg;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.targetIntg.ConsoleConfigEditor;
import oracle.sysman.emSDK.targetIntg.ConsoleConfigException;
import oracle.sysman.emd.targetIntg.ComponentIntgBootstrap;
import oracle.sysman.emd.targetIntg.InvalidOraHomeException;
import oracle.sysman.emd.targetIntg.Util;
import oracle.sysman.util.logging.log4j.Log4jLevel;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * This class implements the ComponentIntgBootstrap interface providing in
 * addition 3 methods that can be invoked remotely by a component installer
 * in order to configure the oracle.sysman.ias management component within the
 * middle-tier Oracle Home.
 */

public class IASTargetInstaller implements ComponentIntgBootstrap
{
  ////////////////////////////
  // Private static constants
  ////////////////////////////

  /**
   * Location (relative to $ORACLE_HOME) of the configuration file for
   * the AS console webapp.
   */
  private static final String CONSOLE_CONFIG_WEBAPP_LOC
    = "sysman/webapps/emd/WEB-INF/config/consoleConfig.xml";

  /**
   * Location (relative to $ORACLE_HOME) of the configuration file for
   * the Service Navigation application.
   */
  private static final String CONSOLE_CONFIG_SN_LOC
    = "sysman/config/emiasconsoleintg.xml";

  /**
   * Location (relative to $ORACLE_HOME) of the iasadmin.properties file for
   * AS areas.  This is the file where instances within the AS Cluster Area
   * appear.
   */
  private static final String IAS_ADMIN_PROP_LOC 
    = "sysman/config/iasadmin.properties";

  /**
   * Comment character within the iasadmin.properties file.
   */
  private static final String ADMIN_FILE_COMMENT = "#";

  /**
   * Entry delimiter within the iasadmin.properties file.
   */
  private static final String ADMIN_ENTRY_DELIM = "=";

  /**
   * The ID that will be used as the component ID for this component.
   */
  private static final String IAS_COMPONENT_ID = "oracle.sysman.ias";

  /**
   * HashMap of exported methods to help messages.
   */
  private static final HashMap s_exportedMethod2Help = new HashMap();

  /**
   * Logger object used by this class for logging.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(
                                                "emSDK.config");
  /**
   * Bundle that contains all String messages for this class.
   */
  private static ResourceBundle s_resBundle = null;

  static 
  {
    // A missing bundle throws MissingResourceException here, which fails class initialization
    // before any method can run.
    s_resBundle = ResourceBundle.getBundle(
                  IASConfigMsg.class.getName(), Locale.getDefault());
    // These three keys must match the public method names exactly, since they are handed to
    // Util.getIntgMethods as the exported method list.
    s_exportedMethod2Help.put("addToConsoleConfigSN", 
       oracle.sysman.emd.targetIntg.Util.getMessage(s_resBundle, 
                                          IASConfigMsgID.ADD_CONSOLE_CONFIG_SN_HELP));
    s_exportedMethod2Help.put("addToConsoleConfigWebapp", 
       oracle.sysman.emd.targetIntg.Util.getMessage(s_resBundle, 
                                          IASConfigMsgID.ADD_CONSOLE_CONFIG_WEBAPP_HELP));
    s_exportedMethod2Help.put("addToAdminFromFile", 
       oracle.sysman.emd.targetIntg.Util.getMessage(s_resBundle, 
                                          IASConfigMsgID.ADD_ADMIN_FROM_FILE_HELP));
  }

  /**
   * Instance member variable giving the location of OracleHome for this Agent.
   */
  private File m_myOracleHome = null;

  /**
   * <b>From Interface:</b> oracle.sysman.emd.targetIntg.ComponentIntgBootstrap
   * <p>
   * Allows components to uniquely identify themselves through the 
   * Java bootstrap class. A component registers itself to accept new 
   * targets by returning a string that uniquely identifies itself. 
   * In other words, a request to retrieve a target configuration file 
   * installed by a component uses the string that the component 
   * returns at getComponentName() as the component identifier. As a 
   * result, this class uses its bootstrap interface to identify its 
   * component and register itself to accept new target types.
   *
   * @return A String that identifies the component that created the target.
   */
  public String getComponentName() 
  {
    return IAS_COMPONENT_ID;
  }

  /**
   * <b>From Interface:</b> oracle.sysman.emd.targetIntg.ComponentIntgBootstrap
   * <p>
   * A utility routine that returns a collection of the descriptions for 
   * all exported methods that can be invoked. This can be used to provide
   * interactive help or invocation capabilities.
   *
   * @return  A collection of TargetIntegrator.ExportedRPCInfo objects which 
   * each describe one method exported by this interface. Each object has two 
   * public methods, getMethodName() and getHelpMessage(). The former will 
   * return the Java name of the method, such as "syncSNTarget". The latter 
   * will return a String that describes the function of the method and how to
   * use it.
   */
  public Collection getIntegrationMethods(File oracleHome)
  {
    // The Oracle Home is stored only here, so the three exported methods need getIntegrationMethods
    // to have been called first, or they pass a null home.
    m_myOracleHome = oracleHome;
    return oracle.sysman.emd.targetIntg.Util.getIntgMethods(
                                           this, s_exportedMethod2Help);
  }


  /**
   * <b>Invoked remotely through the ComponentIntgBootstrap interface</b>
   * <p>
   * This method will add configuration data from a specified file to the 
   * "consoleConfig" configuration file for the Service Navigation 
   * application within the Enterprise Manager Console.
   *
   * @param configEntriesFile The path to the file whose contents are to be
   *        merged into the configuration file at  
   *        sysman/config/emiasconsoleintg.xml within the Agent $ORACLE_HOME. 
   *        This path is absolute.
   * @throws ConsoleConfigException Thrown when an error was encountered while
   *         attempting to perform the merge.  
   * @throws IOException Thrown when an error was encountered while merging
   *         the configuration information.
   * @throws InvalidOraHomeException thrown if this component's Oracle Home
   *         is not a valid AS 
   */
  public void addToConsoleConfigSN(String configEntriesFile)
    throws ConsoleConfigException,
           java.io.IOException,
           InvalidOraHomeException
  {
    // Taking the lock before the try means a failed lock attempt skips the unlock in the finally
    // block.
    File lockFile = oracle.sysman.emd.targetIntg.Util.fileLock();
    try
    {
      // The SN file and the webapp file are edited with different short arguments, 0 here and 2
      // below, so a copied call must keep its own value.
      ConsoleConfigEditor.addToConsoleConfig(configEntriesFile,
             CONSOLE_CONFIG_SN_LOC, m_myOracleHome, 
             (short) 0);
    }
    finally
    {
      oracle.sysman.emd.targetIntg.Util.fileUnlock(lockFile);
    }
  }

  /**
   * <b>Invoked remotely through the ComponentIntgBootstrap interface</b>
   * <p>
   * This method will add configuration data from a specified file to the 
   * "consoleConfig" configuration file for the Application Server Console 
   * webapp within the Enterprise Manager Console.
   *
   * @param configEntriesFile The path to the file whose contents are to be
   *        merged into the configuration file at  
   *        sysman/webapps/emd/WEB-INF/config/consoleConfig.xml  
   *        within the Agent $ORACLE_HOME. This path is absolute.
   * @throws ConsoleConfigException Thrown when an error was encountered while
   *         attempting to perform the merge.  
   * @throws IOException Thrown when an error was encountered while merging
   *         the configuration information.
   * @throws InvalidOraHomeException thrown if this component's Oracle Home
   *         is not a valid AS 
   */
  public void addToConsoleConfigWebapp(String configEntriesFile)
    throws ConsoleConfigException,
           java.io.IOException,
           InvalidOraHomeException
  {
    File lockFile = oracle.sysman.emd.targetIntg.Util.fileLock();
    try
    {
      ConsoleConfigEditor.addToConsoleConfig(configEntriesFile,
             CONSOLE_CONFIG_WEBAPP_LOC, m_myOracleHome, 
             (short) 2);
    }
    finally
    {
      oracle.sysman.emd.targetIntg.Util.fileUnlock(lockFile);
    }
  }

  /**
   * <b>Invoked remotely through the ComponentIntgBootstrap interface</b>
   * <p>
   * This method will add iasadmin.properties entries from a specified file to
   * the iasadmin.properties file that contains information on the instances
   * that constitute the AS CLuster Area.  During a Push Install the entries
   * within this file are determined by the iasadmin.properties file on the
   * target's middle-tier.
   *
   * @param fileLoc The path to the iasadmin.properties entries file (note that, 
   *        during a Push Install, this entries file is a partial list of 
   *        entries appearing in the iasadmin.properties file of the Admin 
   *        Server host for the AS Cluster Area). This path is absolute.
   * @throws AdminException Thrown when an unrecoverable error is encountered 
   *         while parsing the input entries file or adding entries to the 
   *         iasadmin.properties file.  The iasadmin.properties file will 
   *         not be modified if this exception is thrown.
   * @throws FileNotFoundException Thrown when the iasadmin.properties file
   *         or the specified fileLoc file does not exist.
   * @throws IOException Thrown when an error was encountered while 
   *         attempting to access the iasadmin.properties file.
   * @throws InvalidOraHomeException thrown if this component's Oracle Home
   *         is not a valid AS 
   */
  public void addToAdminFromFile(String fileLoc)
    throws AdminException,
           java.io.IOException,
           InvalidOraHomeException
  {
    File lockFile = oracle.sysman.emd.targetIntg.Util.fileLock();
    try
    {
      // first check to see if the admin file already exists
      File adminFile = new File(m_myOracleHome, IAS_ADMIN_PROP_LOC);
      // The entries file is merged only into an existing iasadmin.properties and is never created
      // from scratch.
      if (!adminFile.exists())
      {
        throw new java.io.FileNotFoundException(
             oracle.sysman.emd.targetIntg.Util.getMessage(s_resBundle,
                     IASConfigMsgID.NO_ADMIN_FILE, adminFile.getPath()));
      }
  
      // The Hashtable supplies lookups by key and the Vector keeps the input order, so new entries
      // are written in the order they appeared.
      Hashtable entriesIn = new Hashtable();
      // Parsing finishes before insertAdminEntries opens any output, so a malformed or duplicate
      // input line leaves the properties file untouched.
      Vector entriesInKeys = parseAdminFile(fileLoc, entriesIn);
  
      insertAdminEntries(adminFile, entriesInKeys, entriesIn);
    }
    finally
    {
      oracle.sysman.emd.targetIntg.Util.fileUnlock(lockFile);
    }
  }

  /**
   * Parses the input iasadmin entries file from the Admin Server.
   *
   * @param adminFile The (absolute) path to the input iasadmin entries file from
   *        the Admin Server.
   * @param entries A Hashtable in which will be stored entries from the input
   *        iasadmin entries file.  The keys here will be Strings with the
   *        associated values also Strings.
   * @throws AdminException Thrown if the input iasadmin entries file is 
   *         malformed.
   * @throws IOException Thrown when an error was encountered while 
   *         attempting to access the input iasadmin entries file.
   * @return A Vector of String objects from the input entries file in the 
   *         same order in which the entries appeared in the entries file.
   */
  private Vector parseAdminFile(String adminFile, Hashtable entries) 
                throws AdminException, IOException
  {
    Vector keys = new Vector();

    // stream in the contents of the iasadmin entries file
    BufferedReader br = null;
    String line = null;
 
    // parse out the entries in the file
    br = new BufferedReader(new FileReader(adminFile));
    try
    {

      while ((line=br.readLine()) != null)
      {
        // Everything from the first '#' onward is dropped, so '#' cannot appear inside a key or a
        // value.
        int i = line.indexOf(ADMIN_FILE_COMMENT);
        if (i >= 0)
          line = line.substring(0, i);
        line = line.trim();
        if (line.length() == 0)
          continue;
        i = line.indexOf(ADMIN_ENTRY_DELIM);
        // A line with no '=' gives -1 and one starting with '=' gives 0, and both are rejected
        // because the key would be missing or empty.
        if (i <= 0) {
          throw new AdminException(
             oracle.sysman.emd.targetIntg.Util.getMessage(s_resBundle,
                                                IASConfigMsgID.INVALID_ENTRY,
                                                line, adminFile));
        }
        String key = line.substring(0, i).trim();
        // Only the first '=' splits the line, so "a=b=c" gives key "a" and value "b=c". An empty
        // value such as "a=" is accepted.
        String value = line.substring(i+ADMIN_ENTRY_DELIM.length()).trim();
        // put returns the earlier value for a repeated key, so a key seen twice aborts the parse
        // after the second value has already been stored.
        if (entries.put(key, value) != null) {
          throw new AdminException(
             oracle.sysman.emd.targetIntg.Util.getMessage(s_resBundle,
                                                IASConfigMsgID.DUPLICATE_ENTRY,
                                                line, adminFile));
        }
        keys.add(key);
      }
    }
    finally
    {
      try
      {
        br.close();
      }
      catch (java.io.IOException ioe)
      {
        if (s_log.isEnabledFor(Log4jLevel.ERROR))
          s_log.error(ioe.getMessage(), ioe);
      }
    }

    return keys;
  }

  /**
   * Adds the iasadmin entries specified within an input iasadmin entries file.
   *
   * @param adminFile The (absolute) path to the iasadmin.properties file on 
   *        this Oracle Home host.
   * @param entryKeys A Vector of Strings giving the entry keys from the input
   *        iasadmin entries file in the order in which they appeared within 
   *        the iasadmin entries file.
   * @param newEntries A Hashtable whose keys are Strings giving unique keys for 
   *        the key/value pairs to be added to the iasadmin.properties file 
   *        and with the associated values being Strings of these values.
   * @throws AdminException Thrown if, while parsing the iasadmin.properties 
   *         file the parser encounters a malformed line.
   * @throws IOException Thrown when an error was encountered while attempting
   *         to access the iasadmin.properties file.
   */
  private void insertAdminEntries(File adminFile, Vector entryKeys,
                 Hashtable newEntries) throws AdminException, IOException
  {
    // first construct the name to be used for the temporary dest file
    // a temporary file is necessary because we will be both reading from 
    // and writing to the same file.
    File tempFile = new File(adminFile.getAbsolutePath() + ".bak");

    // stream in the contents of the existing iasadmin.properties file
    BufferedReader br = null;
    String line = null;

    // The platform line separator is used for copied lines and added lines alike.
    String newl = System.getProperty("line.separator");

    // stream out to the destination file
    BufferedWriter bw = new BufferedWriter(new FileWriter(tempFile));
    IOException ioe = null;
    try
    {
      br = new BufferedReader(new FileReader(adminFile));
  
      try
      {
        // Existing lines are copied verbatim, including comments and blank lines. Only the key
        // part is examined, so existing values are never replaced.
        while ((line=br.readLine()) != null)
        {
          // copy over each existing line unchanged; keys already present
          // are dropped from newEntries so they are not added again
          bw.write(line + newl);
          
          int i = line.indexOf(ADMIN_FILE_COMMENT);
          if (i >= 0)
            line = line.substring(0, i);
          line = line.trim();
          if (line.length() == 0)
            continue;
          i = line.indexOf(ADMIN_ENTRY_DELIM);
          // A malformed line already in iasadmin.properties aborts the merge the same way a
          // malformed input line does, and the original file stays unrenamed.
          if (i <= 0) {
            throw new AdminException(
              oracle.sysman.emd.targetIntg.Util.getMessage(s_resBundle,
                      IASConfigMsgID.INVALID_ENTRY,
                      line, adminFile.getPath()));
          }
          String key = line.substring(0, i).trim();
          String value = (String) newEntries.get(key);
          // A key that already exists is removed, so the loop below appends only keys that are
          // new. The existing value wins even when the input value differs.
          if (value != null)
          {
            // remove this entry from the list, we'll add all entries still
            // remaining in the list at the end.
            newEntries.remove(key);
          }
        }
      }
      finally
      {
        try
        {
          br.close();
        }
        catch (java.io.IOException ioe2)
        {
          if (s_log.isEnabledFor(Log4jLevel.ERROR))
            s_log.error(ioe2.getMessage(), ioe2);
        }
      }

      // now add all new values
      for (int i = 0; i < entryKeys.size(); i++)
      {
        String key = (String) entryKeys.get(i);
        String value = (String) newEntries.get(key);
        if (value != null)
        {
          // The output is rewritten as key=value with no spaces, whatever spacing the input line
          // had.
          bw.write(key + "=" + value + newl);
        }
      }
    }
    finally
    {
      try 
      {
        bw.close();
      }
      catch (IOException ioe2)
      {
        // A failure while closing the writer can mean buffered lines were never written, so the
        // error is rethrown and the rename is skipped.
        ioe = ioe2;
        if (s_log.isEnabledFor(Log4jLevel.ERROR))
          s_log.error(ioe2.getMessage(), ioe2);
      }
    }

    // This is reached only when the loops finished without an exception, so the rename below runs
    // only for a complete copy.
    if (ioe != null)
      throw ioe;

    // finally rename the output temp file to the iasadmin.properties file
    oracle.sysman.emd.targetIntg.Util.fileRename(tempFile, adminFile);

  }
};
