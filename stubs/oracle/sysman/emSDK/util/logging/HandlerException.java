// Stand-in for the management SDK's logging exception, which is not part of this component: named
// in the signatures of LogOperations, which nothing calls or implements.
package oracle.sysman.emSDK.util.logging;

/**
 * Thrown when a logging handler cannot be configured.
 */
public class HandlerException extends Exception
{
}
