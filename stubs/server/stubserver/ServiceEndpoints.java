package stubserver;

/** The endpoints of convenience services: top-up, traffic fines, car wash, books. */
final class ServiceEndpoints {

    private ServiceEndpoints() {
    }

    static void register() {
    }
}
