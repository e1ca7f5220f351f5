/*
 * Entry point: j_2.m checks the options, then a g_2 component looked up by class builds the
 * scanner.
 */
package barcode;

import kh.j_2;

import om.i_2;

import um.g_2;

public abstract class BarcodeScanning {
    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        j_2.m(options, "You must provide a valid BarcodeScannerOptions.");
        return ((g_2) i_2.c().a(g_2.class)).a(options);
    }
}
