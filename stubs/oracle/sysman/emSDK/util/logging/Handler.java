// Stand-in for the management SDK's logging type, which is not part of this component: named in
// the signatures of LogOperations, which nothing calls or implements.
package oracle.sysman.emSDK.util.logging;

/**
 * A logging handler type of the management SDK.
 */
public class Handler
{
}
