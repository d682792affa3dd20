// Stand-in for the protocol-buffer runtime's shared parser setup: there is nothing to set up here.
package app.proto.util;

final class ParserDefaults {
    private ParserDefaults() {
    }

    static void load() {
    }
}
