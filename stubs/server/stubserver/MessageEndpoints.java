package stubserver;

/** The endpoints of messages and push. */
final class MessageEndpoints {

    private MessageEndpoints() {
    }

    static void register() {
    }
}
