import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

import oracle.sysman.emd.targetIntg.ComponentIntgBootstrap;
import oracle.sysman.emd.targetIntg.TargetIntegrator;
import oracle.sysman.ias.targetIntg.IASTargetInstaller;

/**
 * Does the management agent's part: loads the bootstrap, lists its exported
 * methods and, when asked, invokes one of them with an entries file.
 * Usage: InvokeBootstrap ORACLE_HOME [METHOD ENTRIES_FILE]
 */
public class InvokeBootstrap
{
  /**
   * Runs the bootstrap as the agent would.
   *
   * @param args The Oracle Home, then optionally a method and an entries file
   * @throws Exception Thrown when the method cannot be found or called.
   */
  public static void main(String[] args) throws Exception
  {
    ComponentIntgBootstrap bootstrap = new IASTargetInstaller();
    System.out.println(bootstrap.getComponentName());
    // args[0] is required, and the methods are listed even when none is to be invoked.
    Iterator it = bootstrap.getIntegrationMethods(new File(args[0])).iterator();
    while (it.hasNext())
    {
      TargetIntegrator.ExportedRPCInfo info
        = (TargetIntegrator.ExportedRPCInfo) it.next();
      System.out.println("  " + info.getMethodName() + ": "
                         + info.getHelpMessage());
    }
    // With fewer than three arguments only the listing is done.
    if (args.length < 3)
      return;
    // Only a public method that takes exactly one String is found; otherwise NoSuchMethodException
    // leaves main.
    Method method = bootstrap.getClass().getMethod(args[1],
                                                   new Class[] {String.class});
    try
    {
      method.invoke(bootstrap, new Object[] {args[2]});
      System.out.println(args[1] + " done");
    }
    catch (InvocationTargetException ite)
    {
      // The method's own exception is unwrapped so that its class and message are printed, and the
      // exit status is 1.
      Throwable cause = ite.getCause();
      System.out.println(cause.getClass().getName() + ": " + cause.getMessage());
      System.exit(1);
    }
  }
}
