// Stand-in for the management agent's bootstrap interface, which is not part of this component:
// only the members that IASTargetInstaller implements.
package oracle.sysman.emd.targetIntg;

import java.io.File;
import java.util.Collection;

/**
 * The interface through which a management agent learns a component's name
 * and the methods that the component exports.
 */
public interface ComponentIntgBootstrap
{
  /**
   * Returns the String that uniquely identifies the component.
   *
   * @return The component identifier.
   */
  public String getComponentName();

  /**
   * Records the agent's Oracle Home and describes the exported methods.
   *
   * @param oracleHome The Oracle Home of the agent.
   * @return A collection of TargetIntegrator.ExportedRPCInfo objects.
   */
  public Collection getIntegrationMethods(File oracleHome);
}
