package stubserver;

/** The endpoints of share and promotion, membership, channels, levels, promotion fund and records. */
final class PromotionEndpoints {

    private PromotionEndpoints() {
    }

    static void register() {
    }
}
