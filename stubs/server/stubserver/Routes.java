package stubserver;

/**
 * The stand-in server's route table: one line per area, each area's endpoints in its own class
 * whose {@code register(Router)} names its hosts and paths.
 */
final class Routes {
    private Routes() {
    }

    static void register(StubServer.Router r) {
        NetworkEndpoints.register(r);
        SdkEndpoints.register(r);
        AccountEndpoints.register(r);
        HomeEndpoints.register(r);
        CartEndpoints.register(r);
        GoodsEndpoints.register(r);
        WebEndpoints.register(r);
        MeEndpoints.register(r);
        MaterialEndpoints.register(r);
    }
}
