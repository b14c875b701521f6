package stubserver;

/** The endpoints of verification and bank cards. */
final class AuthEndpoints {

    private AuthEndpoints() {
    }

    static void register() {
    }
}
