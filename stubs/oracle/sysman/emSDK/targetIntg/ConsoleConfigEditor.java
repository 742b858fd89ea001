// Stand-in for the management SDK's console config editor, which is not part of this component:
// only the member that IASTargetInstaller calls.
package oracle.sysman.emSDK.targetIntg;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.emd.targetIntg.InvalidOraHomeException;
import oracle.sysman.emd.targetIntg.Util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Merges the elements of an entries file into a console config XML file
 * under an Oracle Home.
 */
public class ConsoleConfigEditor
{
  /**
   * Merges an entries file into a console config file. Each child element
   * of the entries root that matches a child of the config root by tag name
   * and attributes is merged into it while levels are left, and stays as it
   * is at level 0; one that matches nothing is appended whole.
   *
   * @param entriesFile The path to the entries file
   * @param configLoc The location of the config file, relative to oracleHome
   * @param oracleHome The Oracle Home that holds the config file
   * @param levels The number of element levels below the root that are
   *        matched before entries are added
   * @throws ConsoleConfigException Thrown when a file is not well-formed or
   *         the two roots differ.
   * @throws IOException Thrown when a file cannot be read or written.
   * @throws InvalidOraHomeException Thrown when oracleHome is null or is not
   *         a directory.
   */
  public static void addToConsoleConfig(String entriesFile, String configLoc,
                                        File oracleHome, short levels)
    throws ConsoleConfigException,
           IOException,
           InvalidOraHomeException
  {
    if (oracleHome == null || !oracleHome.isDirectory())
      throw new InvalidOraHomeException("Invalid Oracle Home " + oracleHome);
    File configFile = new File(oracleHome, configLoc);
    if (!configFile.exists())
      throw new FileNotFoundException("No config file at " + configFile);

    Document config = parse(configFile);
    Element configRoot = config.getDocumentElement();
    Element entriesRoot = parse(new File(entriesFile)).getDocumentElement();
    if (!configRoot.getTagName().equals(entriesRoot.getTagName()))
    {
      throw new ConsoleConfigException("Root " + entriesRoot.getTagName()
               + " of " + entriesFile + " differs from root "
               + configRoot.getTagName() + " of " + configFile);
    }
    merge(config, configRoot, entriesRoot, levels);

    File tempFile = new File(configFile.getPath() + ".bak");
    FileOutputStream out = new FileOutputStream(tempFile);
    try
    {
      TransformerFactory.newInstance().newTransformer().transform(
                    new DOMSource(config), new StreamResult(out));
    }
    catch (TransformerException te)
    {
      throw new IOException(te.getMessage(), te);
    }
    finally
    {
      out.close();
    }
    Util.fileRename(tempFile, configFile);
  }

  /**
   * Parses an XML file with the JDK's DOM parser.
   *
   * @param file The file to parse
   * @return The parsed document.
   * @throws ConsoleConfigException Thrown when the file is not well-formed.
   * @throws IOException Thrown when the file cannot be read.
   */
  private static Document parse(File file)
    throws ConsoleConfigException, IOException
  {
    try
    {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                   .parse(file);
    }
    catch (SAXException | ParserConfigurationException e)
    {
      throw new ConsoleConfigException(file + ": " + e.getMessage());
    }
  }

  /**
   * Merges the child elements of one element into another.
   *
   * @param config The document that target belongs to
   * @param target The element that receives the entries
   * @param entries The element whose children are merged
   * @param levels The number of levels left to match below target
   */
  private static void merge(Document config, Element target, Element entries,
                            int levels)
  {
    for (Node n = entries.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() != Node.ELEMENT_NODE)
        continue;
      Element match = findMatch(target, (Element) n);
      if (match == null)
        target.appendChild(config.importNode(n, true));
      else if (levels > 0)
        merge(config, match, (Element) n, levels - 1);
    }
  }

  /**
   * Finds the child element of parent with the tag name and attributes of
   * entry.
   *
   * @param parent The element whose children are searched
   * @param entry The element to match
   * @return The matching child, or null when there is none.
   */
  private static Element findMatch(Element parent, Element entry)
  {
    NamedNodeMap attrs = entry.getAttributes();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() != Node.ELEMENT_NODE
          || !n.getNodeName().equals(entry.getTagName())
          || n.getAttributes().getLength() != attrs.getLength())
        continue;
      boolean same = true;
      for (int i = 0; i < attrs.getLength() && same; i++)
      {
        Node attr = attrs.item(i);
        Node other = n.getAttributes().getNamedItem(attr.getNodeName());
        same = other != null && attr.getNodeValue().equals(other.getNodeValue());
      }
      if (same)
        return (Element) n;
    }
    return null;
  }
}
