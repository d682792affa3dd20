// Stand-in for a marker type of the protocol-buffer runtime's int lists.
package app.proto.util;

interface IndexedList {
}
