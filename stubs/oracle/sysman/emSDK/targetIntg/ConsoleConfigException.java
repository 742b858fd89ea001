// Stand-in for the management SDK's exception, which is not part of this component.
package oracle.sysman.emSDK.targetIntg;

/**
 * Thrown when a console config file or an entries file cannot be merged.
 */
public class ConsoleConfigException extends Exception
{
  /**
   * Constructs a ConsoleConfigException that has a specified message.
   *
   * @param message A string describing the cause of the exception
   */
  public ConsoleConfigException(String message)
  {
    super(message);
  }
}
