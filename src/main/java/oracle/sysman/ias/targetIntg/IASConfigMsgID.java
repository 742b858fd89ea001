package oracle.sysman.ias.targetIntg;

/**
 * Defines the resource IDs for the messages used by the
 * IASTargetInstaller class.
 */
public interface IASConfigMsgID
{
  /**
   * Each value must match a key in IASConfigMsg exactly, or the bundle lookup for it fails.
   */
  String NO_ADMIN_FILE = "NO_ADMIN_FILE";
  String INVALID_ENTRY = "INVALID_ENTRY";
  String DUPLICATE_ENTRY = "DUPLICATE_ENTRY";
  String ADD_CONSOLE_CONFIG_SN_HELP = "ADD_CONSOLE_CONFIG_SN_HELP";
  String ADD_CONSOLE_CONFIG_WEBAPP_HELP = "ADD_CONSOLE_CONFIG_WEBAPP_HELP";
  String ADD_ADMIN_FROM_FILE_HELP = "ADD_ADMIN_FROM_FILE_HELP";
}
