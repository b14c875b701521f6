package stubserver;

/** The endpoints of the mall: catalogue, favourites, cart, orders, addresses. */
final class MallEndpoints {

    private MallEndpoints() {
    }

    static void register() {
    }
}
