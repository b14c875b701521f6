package stubserver;

/** The endpoints of discover content: news, jokes, articles, history, dreams, lottery, horoscope, card. */
final class DiscoverEndpoints {

    private DiscoverEndpoints() {
    }

    static void register() {
    }
}
