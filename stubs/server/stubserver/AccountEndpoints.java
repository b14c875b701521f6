package stubserver;

/** The endpoints of account and security (register, passwords, fingerprint, log-out, feedback, avatar). */
final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register() {
    }
}
