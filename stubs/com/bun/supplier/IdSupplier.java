// Stand-in for the MSA OAID SDK's IdSupplier (com.bun, not served): the ids the device answers with.
package com.bun.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
