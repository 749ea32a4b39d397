// Starts the stand-in HTTP servers on 127.0.0.1 for the start command and tests: the backend and
// image CDN (BackendServer) on the port that the app's base_endpoint string names.
package stubs;

public final class StubServers {
    /** The port of R.string.base_endpoint. */
    public static final int BACKEND_PORT = 8321;

    private static BackendServer backend;

    private StubServers() {}

    /** Starts the stand-in servers once (idempotent). */
    public static synchronized void start() {
        if (backend == null) backend = BackendServer.start(BACKEND_PORT);
    }
}
