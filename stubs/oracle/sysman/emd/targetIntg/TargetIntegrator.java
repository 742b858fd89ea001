// Stand-in for the management agent's class, which is not part of this component: only the nested
// ExportedRPCInfo that a bootstrap hands back.
package oracle.sysman.emd.targetIntg;

/**
 * Holds the description of the methods that a bootstrap exports.
 */
public class TargetIntegrator
{
  /**
   * The name and help message of one exported method.
   */
  public static class ExportedRPCInfo
  {
    /**
     * The Java name of the method.
     */
    private String m_methodName = null;

    /**
     * The text that describes the method and its use.
     */
    private String m_helpMessage = null;

    /**
     * Constructs an ExportedRPCInfo.
     *
     * @param methodName The Java name of the method
     * @param helpMessage The text that describes the method
     */
    public ExportedRPCInfo(String methodName, String helpMessage)
    {
      m_methodName = methodName;
      m_helpMessage = helpMessage;
    }

    /**
     * @return The Java name of the method.
     */
    public String getMethodName()
    {
      return m_methodName;
    }

    /**
     * @return The text that describes the method and its use.
     */
    public String getHelpMessage()
    {
      return m_helpMessage;
    }
  }
}
