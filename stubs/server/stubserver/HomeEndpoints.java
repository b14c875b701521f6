package stubserver;

/** The endpoints of the home tab, app update, sign-in and points, in-app web pages. */
final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register() {
    }
}
