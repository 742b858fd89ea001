package oracle.sysman.ias.targetIntg;

/**
 * An exception generated while attempting to configure the iasadmin properties
 * file.
 * The message associated with the exception gives the cause.
 */

public class AdminException extends java.lang.Exception 
{
  /**
   * Constructs an AdminException that has a specified message.
   *
   * @param message A string describing the cause of the exception
   */
  AdminException(String message)
  {
    // The message is the only detail a caller gets, so it should name the offending entry and the
    // file it came from.
    super(message);
  }

  /**
   * Constructs an AdminException that has no message or cause.
   */
  AdminException()
  {
    // Nothing in this package throws an AdminException without a message.
    super();
  }
};
