// Stand-in for the protocol-buffer runtime's byte-array copier type.
package app.proto.util;

interface ArrayCopier {
    byte[] copyRange(byte[] bytes, int offset, int length);
}
