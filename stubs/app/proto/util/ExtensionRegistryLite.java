// Stand-in for the protocol-buffer runtime's extension registry (a type passed through to the extension schema).
package app.proto.util;

class ExtensionRegistryLite {
}
