// Stand-in for the management agent's utility class, which is not part of this component: only the
// members that IASTargetInstaller and ConsoleConfigEditor call.
package oracle.sysman.emd.targetIntg;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

/**
 * Messages, exported method descriptions and file locking for bootstraps.
 */
public class Util
{
  /**
   * The lock file that all exported methods share, in java.io.tmpdir.
   */
  private static final String LOCK_FILE_NAME = "targetIntg.lock";

  /**
   * How long to wait between two attempts at the lock, in milliseconds.
   */
  private static final long LOCK_RETRY_MILLIS = 100;

  /**
   * How many attempts at the lock are made before giving up.
   */
  private static final int LOCK_ATTEMPTS = 50;

  /**
   * Returns a message from a bundle with its {0}, {1}... filled in.
   *
   * @param bundle The bundle that holds the message
   * @param id The key of the message
   * @param args The values for {0}, {1}... in order
   * @return The formatted message.
   */
  public static String getMessage(java.util.ResourceBundle bundle, String id,
                                  Object... args)
  {
    return MessageFormat.format(bundle.getString(id), args);
  }

  /**
   * Describes the public methods of a bootstrap that are named in a map.
   *
   * @param bootstrap The object whose methods are exported
   * @param methodToHelp A HashMap of method names to help messages
   * @return A Collection of TargetIntegrator.ExportedRPCInfo objects.
   */
  public static Collection getIntgMethods(Object bootstrap,
                                          HashMap methodToHelp)
  {
    Vector infos = new Vector();
    Method[] methods = bootstrap.getClass().getMethods();
    for (int i = 0; i < methods.length; i++)
    {
      String name = methods[i].getName();
      if (methodToHelp.containsKey(name))
      {
        infos.add(new TargetIntegrator.ExportedRPCInfo(name,
                                        (String) methodToHelp.get(name)));
      }
    }
    return infos;
  }

  /**
   * Takes the lock that all exported methods share, waiting a few seconds
   * at most while another holder has it.
   *
   * @return The lock file, to be handed to fileUnlock.
   * @throws IOException Thrown when the lock cannot be had.
   */
  public static File fileLock() throws IOException
  {
    File lockFile = new File(System.getProperty("java.io.tmpdir"),
                             LOCK_FILE_NAME);
    for (int i = 0; i < LOCK_ATTEMPTS; i++)
    {
      if (lockFile.createNewFile())
        return lockFile;
      try
      {
        Thread.sleep(LOCK_RETRY_MILLIS);
      }
      catch (InterruptedException ie)
      {
        Thread.currentThread().interrupt();
        break;
      }
    }
    throw new IOException("Cannot lock " + lockFile.getPath());
  }

  /**
   * Lets go of the lock taken by fileLock.
   *
   * @param lockFile The lock file that fileLock returned
   */
  public static void fileUnlock(File lockFile)
  {
    lockFile.delete();
  }

  /**
   * Puts one file in place of another, replacing it.
   *
   * @param from The file to be moved
   * @param to The file to be replaced
   * @throws IOException Thrown when the file cannot be moved.
   */
  public static void fileRename(File from, File to) throws IOException
  {
    Files.move(from.toPath(), to.toPath(),
               StandardCopyOption.REPLACE_EXISTING);
  }
}
