/*
 * Holds the default message texts, keyed by the IASConfigMsgID constants, that IASTargetInstaller
 * loads by class name; {0} and {1} take the offending line or path and the file name.
 */
package oracle.sysman.ias.targetIntg;

import java.util.ListResourceBundle;

public class IASConfigMsg extends ListResourceBundle 
{
  public Object[][] getContents() 
  {
    return contents;
  }

  /**
   * A new message ID needs a row here, or this bundle holds no text for it.
   */
  static final Object[][] contents = 
  {
    {IASConfigMsgID.NO_ADMIN_FILE, "No iasadmin.properties file at {0}"},
    {IASConfigMsgID.INVALID_ENTRY, "Invalid entry {0} in file {1}"},
    {IASConfigMsgID.DUPLICATE_ENTRY, "Duplicate entry {0} in file {1}"},
    {IASConfigMsgID.ADD_CONSOLE_CONFIG_SN_HELP, 
                                          "addToConsoleConfigSN help"},
    {IASConfigMsgID.ADD_CONSOLE_CONFIG_WEBAPP_HELP, 
                                          "addToConsoleConfigWebapp help"},
    {IASConfigMsgID.ADD_ADMIN_FROM_FILE_HELP, 
                                          "addToAdminFromFile help"}
  };
}
