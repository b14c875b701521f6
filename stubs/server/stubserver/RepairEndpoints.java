package stubserver;

/** The endpoints of home repair, technicians and errands. */
final class RepairEndpoints {

    private RepairEndpoints() {
    }

    static void register() {
    }
}
