package stubserver;

/** The endpoints of merchant services, collecting money, bills, applications and POS. */
final class MerchantEndpoints {

    private MerchantEndpoints() {
    }

    static void register() {
    }
}
