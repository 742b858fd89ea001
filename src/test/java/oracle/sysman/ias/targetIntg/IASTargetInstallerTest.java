package oracle.sysman.ias.targetIntg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.emSDK.targetIntg.ConsoleConfigException;
import oracle.sysman.emd.targetIntg.InvalidOraHomeException;
import oracle.sysman.emd.targetIntg.TargetIntegrator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the jobs of IASTargetInstaller as the agent does: getIntegrationMethods
 * first, then an exported method.
 */
public class IASTargetInstallerTest
{
  /**
   * Holds the Oracle Home and the entries files of each test.
   */
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  /**
   * The Oracle Home handed to getIntegrationMethods.
   */
  private File m_home;
  /**
   * The bootstrap under test.
   */
  private IASTargetInstaller m_installer;

  /**
   * Makes an Oracle Home with the config directories and a new bootstrap.
   */
  @Before
  public void setUp() throws IOException
  {
    // Both config directories are made here because write does not create parent directories.
    m_home = m_tmp.newFolder("home");
    new File(m_home, "sysman/config").mkdirs();
    new File(m_home, "sysman/webapps/emd/WEB-INF/config").mkdirs();
    m_installer = new IASTargetInstaller();
  }

  /**
   * The component name, and the three exported methods with their help.
   */
  @Test
  public void registersNameAndThreeMethodsWithHelp()
  {
    assertEquals("oracle.sysman.ias", m_installer.getComponentName());
    // Comparing whole maps means exactly these three methods are exported, with no others.
    HashMap help = new HashMap();
    Iterator it = m_installer.getIntegrationMethods(m_home).iterator();
    while (it.hasNext())
    {
      TargetIntegrator.ExportedRPCInfo info
        = (TargetIntegrator.ExportedRPCInfo) it.next();
      help.put(info.getMethodName(), info.getHelpMessage());
    }
    HashMap expected = new HashMap();
    expected.put("addToConsoleConfigSN", "addToConsoleConfigSN help");
    expected.put("addToConsoleConfigWebapp", "addToConsoleConfigWebapp help");
    expected.put("addToAdminFromFile", "addToAdminFromFile help");
    assertEquals(expected, help);
  }

  /**
   * New keys are appended in input order; existing keys and lines stay.
   */
  @Test
  public void addToAdminFromFileAppendsNewKeysInOrder() throws Exception
  {
    File admin = write("sysman/config/iasadmin.properties", "# c\n\nx=1\n");
    // getIntegrationMethods must come first, because it records the Oracle Home that the exported
    // methods work under.
    m_installer.getIntegrationMethods(m_home);
    // "y = 2" is written as y=2, "x=9" is skipped because x is already in the file, and "a=b=c"
    // splits at the first '=' into key a.
    m_installer.addToAdminFromFile(
      write("in", "y = 2\nx=9 # kept\na=b=c\n").getPath());
    assertEquals("# c\n\nx=1\ny=2\na=b=c\n", read(admin));
    // A successful call leaves no .bak file beside the properties file.
    assertFalse(new File(admin.getPath() + ".bak").exists());
  }

  /**
   * A missing properties file, an invalid and a duplicate entry fail,
   * leave the file as it was and let go of the lock.
   */
  @Test
  public void addToAdminFromFileFailuresKeepFileAndLetGoOfLock()
    throws Exception
  {
    m_installer.getIntegrationMethods(m_home);
    String entries = write("in", "y=2\n").getPath();
    try
    {
      // There is no properties file yet, so this fails before anything is written.
      m_installer.addToAdminFromFile(entries);
      fail();
    }
    catch (FileNotFoundException e)
    {
      assertTrue(e.getMessage().startsWith("No iasadmin.properties file at"));
    }
    File admin = write("sysman/config/iasadmin.properties", "x=1\n");
    // A key repeated within one entries file fails, unlike a key already in the file, which is
    // skipped.
    String[][] cases = {{"y=2\nnoDelimiter\n", "Invalid entry noDelimiter"},
                        {"y=2\ny=3\n", "Duplicate entry y=3"}};
    for (int i = 0; i < cases.length; i++)
    {
      try
      {
        // Each bad file has a valid y=2 before the bad line, so the unchanged file below shows
        // that nothing is written unless every entry is good.
        m_installer.addToAdminFromFile(write("bad", cases[i][0]).getPath());
        fail();
      }
      catch (AdminException e)
      {
        assertTrue(e.getMessage().startsWith(cases[i][1]));
      }
      assertEquals("x=1\n", read(admin));
    }
    // This succeeds only if every failure above let go of the shared lock.
    m_installer.addToAdminFromFile(entries);
    assertEquals("x=1\ny=2\n", read(admin));
  }

  /**
   * At level 0 a matching element stays as it is and a new one is appended.
   */
  @Test
  public void addToConsoleConfigSNAddsOnlyNewTopLevelElements()
    throws Exception
  {
    File config = write("sysman/config/emiasconsoleintg.xml",
                        "<sn><t type=\"a\"><x/></t></sn>");
    m_installer.getIntegrationMethods(m_home);
    // Type a matches at level 0, so its <y/> is dropped; type b matches nothing and is appended.
    m_installer.addToConsoleConfigSN(write("in.xml",
      "<sn><t type=\"a\"><y/></t><t type=\"b\"/></sn>").getPath());
    // endsWith is used because the rewritten file starts with an XML declaration.
    assertTrue(read(config).endsWith(
      "<sn><t type=\"a\"><x/></t><t type=\"b\"/></sn>"));
  }

  /**
   * Entries land inside the elements matched two levels down, and an
   * unmatched level-1 element comes in whole.
   */
  @Test
  public void addToConsoleConfigWebappMergesTwoLevelsDown() throws Exception
  {
    File config = write("sysman/webapps/emd/WEB-INF/config/consoleConfig.xml",
      "<c><a n=\"1\"><b n=\"2\"><e n=\"old\"/></b></a></c>");
    m_installer.getIntegrationMethods(m_home);
    // Two levels are matched, a n=1 and then b n=2, so e n=new is added beside e n=old.
    m_installer.addToConsoleConfigWebapp(write("in.xml",
      "<c><a n=\"1\"><b n=\"2\"><e n=\"new\"/></b></a><a n=\"3\"><b/></a></c>")
      .getPath());
    assertTrue(read(config).endsWith("<c><a n=\"1\"><b n=\"2\"><e n=\"old\"/>"
      + "<e n=\"new\"/></b></a><a n=\"3\"><b/></a></c>"));
  }

  /**
   * A null Oracle Home, a malformed entries file and a root that differs
   * fail and leave the config file as it was.
   */
  @Test
  public void addToConsoleConfigFailuresKeepConfigFile() throws Exception
  {
    File config = write("sysman/config/emiasconsoleintg.xml", "<sn><t/></sn>");
    try
    {
      // No Oracle Home has been recorded before getIntegrationMethods, so the null home is
      // rejected.
      m_installer.addToConsoleConfigSN(write("in.xml", "<sn/>").getPath());
      fail();
    }
    catch (InvalidOraHomeException e)
    {
      assertTrue(e.getMessage().contains("null"));
    }
    m_installer.getIntegrationMethods(m_home);
    // The first case is not well-formed and its message names the file; the second case has
    // another root.
    String[][] cases = {{"<sn><u></sn>", "bad.xml"},
                        {"<other><u/></other>", "other"}};
    for (int i = 0; i < cases.length; i++)
    {
      try
      {
        m_installer.addToConsoleConfigSN(write("bad.xml", cases[i][0])
                                         .getPath());
        fail();
      }
      catch (ConsoleConfigException e)
      {
        assertTrue(e.getMessage().contains(cases[i][1]));
      }
      // The config file is replaced only after a successful merge.
      assertEquals("<sn><t/></sn>", read(config));
    }
  }

  /**
   * Writes a file under the Oracle Home and returns it.
   */
  private File write(String path, String text) throws IOException
  {
    File file = new File(m_home, path);
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  /**
   * Reads a whole file as UTF-8.
   */
  private String read(File file) throws IOException
  {
    return new String(Files.readAllBytes(file.toPath()),
                      StandardCharsets.UTF_8);
  }
}
