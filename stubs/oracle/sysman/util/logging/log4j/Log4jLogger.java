// Stand-in for the maker's log4j logger, which is not part of this component: a log4j Logger with
// the static getInstance that IASTargetInstaller calls.
package oracle.sysman.util.logging.log4j;

import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;

/**
 * A log4j Logger made through its own LoggerFactory.
 */
public class Log4jLogger extends Logger
{
  /**
   * The factory through which log4j makes each Log4jLogger.
   */
  private static final LoggerFactory s_factory = new LoggerFactory()
  {
    public Logger makeNewLoggerInstance(String name)
    {
      return new Log4jLogger(name);
    }
  };

  /**
   * Constructs a Log4jLogger; log4j calls this through s_factory.
   *
   * @param name The name of the logger
   */
  protected Log4jLogger(String name)
  {
    super(name);
  }

  /**
   * Returns the Log4jLogger of a name.
   *
   * @param name The name of the logger
   * @return The logger of that name.
   */
  public static Log4jLogger getInstance(String name)
  {
    return (Log4jLogger) Logger.getLogger(name, s_factory);
  }
}
