// Stand-in for the protocol-buffer runtime's field kinds (only the one called).
package app.proto.util;

enum FieldType {
    MESSAGE
}
