package stubserver;

/**
 * The network area's endpoints of the stand-in server: start-up data of the shop API and the
 * passport's key exchange and login check.
 */
final class NetworkEndpoints {
    private NetworkEndpoints() {
    }

    static void register(StubServer.Router r) {
    }
}
