// Starts the stand-in HTTP servers on 127.0.0.1 for the start command and tests: the backend and
// image CDN (BackendServer) on the port that the app's base_endpoint string names, with the Unsplash
// API stand-in (UnsplashServer) mounted on it under /api.unsplash.com/.
package stubs;

public final class StubServers {
    /** The port of R.string.base_endpoint. */
    public static final int BACKEND_PORT = 8321;

    private StubServers() {}

    /**
     * Starts the stand-in servers once per JVM. Robolectric loads this class again in each of its
     * sandboxes, so the "started" mark is a system property, which all of them share.
     */
    public static void start() {
        synchronized (System.class) {
            if (System.getProperty("stubs.started") != null) return;
            BackendServer.start(BACKEND_PORT);
            System.setProperty("stubs.started", "true");
        }
    }
}
