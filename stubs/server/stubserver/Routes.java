package stubserver;

/**
 * The stand-in server's route table: one line per area, each area's endpoints in its own class
 * whose {@code register(Router)} names its hosts and paths, and the pictures of the image hosts.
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
        // every picture that the sample data and the answers name: a plain PNG for each picture path of the image hosts
        for (String host : new String[]{"img.zcool.cn", "img.shop.example", "img.mallsite.example"}) {
            r.open(host, "/*", req -> req.path().matches(".*\\.(png|jpe?g)(@.*)?")
                    ? new Reply(200, "image/png", MeEndpoints.png()) : new Reply(404, "text/plain", "no picture"));
        }
    }
}
