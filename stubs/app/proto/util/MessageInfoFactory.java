// Stand-in for the protocol-buffer runtime's message-info factory type.
package app.proto.util;

interface MessageInfoFactory {
}
