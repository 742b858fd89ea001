// Stand-in for the maker's log4j level, which is not part of this component: log4j's own levels,
// such as Log4jLevel.ERROR.
package oracle.sysman.util.logging.log4j;

import org.apache.log4j.Level;

/**
 * The log4j levels under this package's name.
 */
public class Log4jLevel extends Level
{
  /**
   * Constructs a Log4jLevel.
   *
   * @param level The level's number
   * @param levelStr The level's name
   * @param syslogEquivalent The matching syslog level
   */
  protected Log4jLevel(int level, String levelStr, int syslogEquivalent)
  {
    super(level, levelStr, syslogEquivalent);
  }
}
