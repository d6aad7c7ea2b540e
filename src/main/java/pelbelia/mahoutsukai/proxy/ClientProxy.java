package pelbelia.mahoutsukai.proxy;

/**
 * The side-specific calls, as the client answers them.
 */
public class ClientProxy extends CommonProxy {
}
