// Stand-in for the protocol-buffer runtime's repeated long field list type (a marker).
package app.proto.util;

interface LongList {
}
