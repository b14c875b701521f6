package stubserver;

/** The endpoints of the Me tab, the wallet and withdrawals. */
final class WalletEndpoints {

    private WalletEndpoints() {
    }

    static void register() {
    }
}
