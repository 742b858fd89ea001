// Stand-in for the management agent's exception, which is not part of this component.
package oracle.sysman.emd.targetIntg;

/**
 * Thrown when an Oracle Home is missing or is not a directory.
 */
public class InvalidOraHomeException extends Exception
{
  /**
   * Constructs an InvalidOraHomeException that has a specified message.
   *
   * @param message A string describing the cause of the exception
   */
  public InvalidOraHomeException(String message)
  {
    super(message);
  }
}
