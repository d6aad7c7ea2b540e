package pelbelia.mahoutsukai.proxy;

/**
 * The side-specific calls, as a dedicated server answers them.
 */
public class CommonProxy {
}
